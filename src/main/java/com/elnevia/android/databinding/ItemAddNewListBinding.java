/*
 * Binds the item_add_new_list layout and exposes its icon, icon frame and title text as typed
 * fields that are fixed once built. inflate creates the view tree, optionally adds it to a parent,
 * and hands it to bind. bind checks that every required child exists before it constructs the
 * object.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ItemAddNewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemAddNewListIcon;

  @NonNull
  public final FrameLayout itemLocationListIconFrame;

  @NonNull
  public final TextView itemLocationsListTitleTextView;

  private ItemAddNewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemAddNewListIcon, @NonNull FrameLayout itemLocationListIconFrame,
      @NonNull TextView itemLocationsListTitleTextView) {
    this.rootView = rootView;
    this.itemAddNewListIcon = itemAddNewListIcon;
    this.itemLocationListIconFrame = itemLocationListIconFrame;
    this.itemLocationsListTitleTextView = itemLocationsListTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddNewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddNewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching. The inflater then uses parent only for
    // layout params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.item_add_new_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddNewListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view. If both the icon and the frame
    // are missing, only the icon's ID is reported.
    missingId: {
      id = R.id.itemAddNewListIcon;
      ImageView itemAddNewListIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAddNewListIcon == null) {
        break missingId;
      }

      id = R.id.itemLocationListIconFrame;
      FrameLayout itemLocationListIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationListIconFrame == null) {
        break missingId;
      }

      id = R.id.itemLocationsListTitleTextView;
      TextView itemLocationsListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationsListTitleTextView == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout.
      return new ItemAddNewListBinding((ConstraintLayout) rootView, itemAddNewListIcon,
          itemLocationListIconFrame, itemLocationsListTitleTextView);
    }
    // getResourceName turns the numeric ID into its package:id/name form, so a missing frame
    // yields a message ending in id/itemLocationListIconFrame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
