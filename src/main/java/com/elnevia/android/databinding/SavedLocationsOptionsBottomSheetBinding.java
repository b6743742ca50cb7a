/*
 * Binds the saved_locations_options_bottom_sheet layout, a LinearLayout root with four option text
 * views and a transparent view. The one-argument inflate delegates with no parent. The
 * three-argument one inflates the root detached, adds it to parent on request, and passes it to
 * bind. bind finds each child by id in a fixed order and fills the private constructor only if all
 * of them are present; otherwise it throws a NullPointerException naming the first absent id. The
 * root doubles as savedLocationBottomSheetLayout, so getRoot and that field return the same
 * object.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.fenrera.resources.widget.CustomTextView;

public final class SavedLocationsOptionsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView optionsChangeListsView;

  @NonNull
  public final CustomTextView optionsDeleteFromListView;

  @NonNull
  public final CustomTextView optionsEditView;

  @NonNull
  public final CustomTextView optionsShareView;

  @NonNull
  public final LinearLayout savedLocationBottomSheetLayout;

  @NonNull
  public final View savedLocationsTransparentView;

  private SavedLocationsOptionsBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView optionsChangeListsView,
      @NonNull CustomTextView optionsDeleteFromListView, @NonNull CustomTextView optionsEditView,
      @NonNull CustomTextView optionsShareView, @NonNull LinearLayout savedLocationBottomSheetLayout,
      @NonNull View savedLocationsTransparentView) {
    this.rootView = rootView;
    this.optionsChangeListsView = optionsChangeListsView;
    this.optionsDeleteFromListView = optionsDeleteFromListView;
    this.optionsEditView = optionsEditView;
    this.optionsShareView = optionsShareView;
    this.savedLocationBottomSheetLayout = savedLocationBottomSheetLayout;
    this.savedLocationsTransparentView = savedLocationsTransparentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedLocationsOptionsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedLocationsOptionsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the inflater uses parent only for layout params. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.saved_locations_options_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedLocationsOptionsBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.optionsChangeListsView;
      CustomTextView optionsChangeListsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsChangeListsView == null) {
        break missingId;
      }

      id = R.id.optionsDeleteFromListView;
      CustomTextView optionsDeleteFromListView = ViewBindings.findChildViewById(rootView, id);
      if (optionsDeleteFromListView == null) {
        break missingId;
      }

      id = R.id.optionsEditView;
      CustomTextView optionsEditView = ViewBindings.findChildViewById(rootView, id);
      if (optionsEditView == null) {
        break missingId;
      }

      id = R.id.optionsShareView;
      CustomTextView optionsShareView = ViewBindings.findChildViewById(rootView, id);
      if (optionsShareView == null) {
        break missingId;
      }

      // The cast comes after the four option lookups, so a missing option view is reported before
      // a root that is not a LinearLayout fails with ClassCastException.
      LinearLayout savedLocationBottomSheetLayout = (LinearLayout) rootView;

      id = R.id.savedLocationsTransparentView;
      View savedLocationsTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (savedLocationsTransparentView == null) {
        break missingId;
      }

      return new SavedLocationsOptionsBottomSheetBinding((LinearLayout) rootView,
          optionsChangeListsView, optionsDeleteFromListView, optionsEditView, optionsShareView,
          savedLocationBottomSheetLayout, savedLocationsTransparentView);
    }
    // Example: if optionsEditView is absent while the two views before it exist, the block exits
    // with id equal to R.id.optionsEditView, and optionsShareView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
