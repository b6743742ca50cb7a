/*
 * Maps the activity_change_lists layout's recycler view, confirmation views, shadow view and
 * toolbar views onto typed fields. bind resolves each child by ID in a fixed order and stops at
 * the first missing one with a NullPointerException naming it. The view found under
 * deleteLocationConfirmation is passed to DeleteLocationConfirmationBinding.bind, so that part is
 * exposed as a nested binding rather than a plain View. The root is cast to ConstraintLayout only
 * after every lookup succeeds.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ActivityChangeListsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout changeListsDeleteConfirmation;

  @NonNull
  public final RecyclerView changeListsRecyclerView;

  /**
   * Holds a nested binding built from the view found under this ID, not the view itself; callers
   * reach that view's children through it.
   */
  @NonNull
  public final DeleteLocationConfirmationBinding deleteLocationConfirmation;

  @NonNull
  public final View deleteLocationShadowView;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView toolbarDoneTextView;

  private ActivityChangeListsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout changeListsDeleteConfirmation,
      @NonNull RecyclerView changeListsRecyclerView,
      @NonNull DeleteLocationConfirmationBinding deleteLocationConfirmation,
      @NonNull View deleteLocationShadowView, @NonNull View toolbar,
      @NonNull TextView toolbarDoneTextView) {
    this.rootView = rootView;
    this.changeListsDeleteConfirmation = changeListsDeleteConfirmation;
    this.changeListsRecyclerView = changeListsRecyclerView;
    this.deleteLocationConfirmation = deleteLocationConfirmation;
    this.deleteLocationShadowView = deleteLocationShadowView;
    this.toolbar = toolbar;
    this.toolbarDoneTextView = toolbarDoneTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout itself, which bind later casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_change_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeListsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, so when several views are missing the error names the earliest:
    // if both changeListsRecyclerView and toolbar are absent, the message reports
    // changeListsRecyclerView.
    missingId: {
      id = R.id.changeListsDeleteConfirmation;
      LinearLayout changeListsDeleteConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (changeListsDeleteConfirmation == null) {
        break missingId;
      }

      id = R.id.changeListsRecyclerView;
      RecyclerView changeListsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (changeListsRecyclerView == null) {
        break missingId;
      }

      id = R.id.deleteLocationConfirmation;
      // Looked up as a plain View because it is only the root of the nested binding created next.
      View deleteLocationConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (deleteLocationConfirmation == null) {
        break missingId;
      }
      // Built before the remaining lookups, so this nested bind runs even when a later ID turns
      // out to be missing and the method then throws.
      DeleteLocationConfirmationBinding binding_deleteLocationConfirmation = DeleteLocationConfirmationBinding.bind(deleteLocationConfirmation);

      id = R.id.deleteLocationShadowView;
      View deleteLocationShadowView = ViewBindings.findChildViewById(rootView, id);
      if (deleteLocationShadowView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarDoneTextView;
      TextView toolbarDoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDoneTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so every @NonNull field is actually
      // set.
      return new ActivityChangeListsBinding((ConstraintLayout) rootView,
          changeListsDeleteConfirmation, changeListsRecyclerView, binding_deleteLocationConfirmation,
          deleteLocationShadowView, toolbar, toolbarDoneTextView);
    }
    // Uses id as left by the failing step to produce the package:type/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
