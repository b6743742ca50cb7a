/*
 * Wraps the ways-to-use layout, a ConstraintLayout root with a RecyclerView of items and a toolbar
 * view below it. inflate builds the tree, and bind finds both children by id, throwing a
 * NullPointerException with the resource name of whichever is missing first.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ActivityWaysToUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final View toolbar;

  private ActivityWaysToUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemsRecyclerView, @NonNull View toolbar) {
    this.rootView = rootView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaysToUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, delegating to the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaysToUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's root, which bind needs;
    // addView attaches it afterwards only when asked.
    View root = inflater.inflate(R.layout.activity_ways_to_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaysToUseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If itemsRecyclerView is missing, the block exits at once with id as R.id.itemsRecyclerView,
    // and toolbar is never looked up.
    missingId: {
      id = R.id.itemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root.
      return new ActivityWaysToUseBinding((ConstraintLayout) rootView, itemsRecyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
