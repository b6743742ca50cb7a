/*
 * Holds typed references to the eight views of the item_locations_list layout: a divider, an icon
 * frame, two icons, a navigation arrow, number and title text, and a red dot image. Callers
 * inflate the layout, optionally under a parent, or pass an existing root. Either way, bind
 * resolves all eight children before any binding exists, so a caller never sees a partly filled
 * object. A failure reports only the first missing ID in lookup order.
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

public final class ItemLocationsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout itemLocationListIconFrame;

  @NonNull
  public final ImageView itemLocationsListIcon;

  @NonNull
  public final ImageView itemLocationsListNavigateArrowImageView;

  @NonNull
  public final TextView itemLocationsListNumberTextView;

  @NonNull
  public final TextView itemLocationsListTitleTextView;

  @NonNull
  public final ImageView itemRedDotImageView;

  @NonNull
  public final ImageView itemSharedLocationsListIcon;

  /**
   * Private, so bind is the only way to build an instance and every field is non-null.
   */
  private ItemLocationsListBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull FrameLayout itemLocationListIconFrame, @NonNull ImageView itemLocationsListIcon,
      @NonNull ImageView itemLocationsListNavigateArrowImageView,
      @NonNull TextView itemLocationsListNumberTextView,
      @NonNull TextView itemLocationsListTitleTextView, @NonNull ImageView itemRedDotImageView,
      @NonNull ImageView itemSharedLocationsListIcon) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemLocationListIconFrame = itemLocationListIconFrame;
    this.itemLocationsListIcon = itemLocationsListIcon;
    this.itemLocationsListNavigateArrowImageView = itemLocationsListNavigateArrowImageView;
    this.itemLocationsListNumberTextView = itemLocationsListNumberTextView;
    this.itemLocationsListTitleTextView = itemLocationsListTitleTextView;
    this.itemRedDotImageView = itemRedDotImageView;
    this.itemSharedLocationsListIcon = itemSharedLocationsListIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call, and the separate addView lets one bind path handle
    // both cases. This requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_locations_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationsListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so at the break id names the view that was not
    // found. Later views are never searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.itemLocationListIconFrame;
      FrameLayout itemLocationListIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationListIconFrame == null) {
        break missingId;
      }

      id = R.id.itemLocationsListIcon;
      ImageView itemLocationsListIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationsListIcon == null) {
        break missingId;
      }

      // Lookup order matches field order. If both the arrow and the red dot were missing, the
      // error would name only itemLocationsListNavigateArrowImageView.
      id = R.id.itemLocationsListNavigateArrowImageView;
      ImageView itemLocationsListNavigateArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationsListNavigateArrowImageView == null) {
        break missingId;
      }

      id = R.id.itemLocationsListNumberTextView;
      TextView itemLocationsListNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationsListNumberTextView == null) {
        break missingId;
      }

      id = R.id.itemLocationsListTitleTextView;
      TextView itemLocationsListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationsListTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemRedDotImageView;
      ImageView itemRedDotImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemRedDotImageView == null) {
        break missingId;
      }

      id = R.id.itemSharedLocationsListIcon;
      ImageView itemSharedLocationsListIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSharedLocationsListIcon == null) {
        break missingId;
      }

      // All eight views were found. The root cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemLocationsListBinding((ConstraintLayout) rootView, divider,
          itemLocationListIconFrame, itemLocationsListIcon, itemLocationsListNavigateArrowImageView,
          itemLocationsListNumberTextView, itemLocationsListTitleTextView, itemRedDotImageView,
          itemSharedLocationsListIcon);
    }
    // getResourceName yields the full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
