/*
 * Binds the item_saved_list layout, a list row with a divider, an icon frame, a shared-locations
 * icon, a checkable image, a list icon and a name label. The inflate overloads inflate the layout
 * detached, attach it to the parent only when asked, and hand the root to bind. bind looks up the
 * six children in a fixed order, throwing with the resource name of the first one missing. It then
 * casts the root to a ConstraintLayout, which is exposed both through getRoot and as rootLayout.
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
import com.fenrera.resources.widget.CheckableImageView;

public final class ItemSavedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view type with the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout itemLocationListIconFrame;

  @NonNull
  public final ImageView itemSharedLocationsListIcon;

  @NonNull
  public final CheckableImageView listCheckBox;

  @NonNull
  public final ImageView listIcon;

  @NonNull
  public final TextView listName;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ItemSavedListBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull FrameLayout itemLocationListIconFrame,
      @NonNull ImageView itemSharedLocationsListIcon, @NonNull CheckableImageView listCheckBox,
      @NonNull ImageView listIcon, @NonNull TextView listName,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemLocationListIconFrame = itemLocationListIconFrame;
    this.itemSharedLocationsListIcon = itemSharedLocationsListIcon;
    this.listCheckBox = listCheckBox;
    this.listIcon = listIcon;
    this.listName = listName;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row comes back unattached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here; the attachToParent check below adds it to the parent when requested.
    View root = inflater.inflate(R.layout.item_saved_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order. For example, if both listIcon and listName are absent, the
    // break happens at listIcon and the message names that id.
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

      id = R.id.itemSharedLocationsListIcon;
      ImageView itemSharedLocationsListIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSharedLocationsListIcon == null) {
        break missingId;
      }

      id = R.id.listCheckBox;
      CheckableImageView listCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (listCheckBox == null) {
        break missingId;
      }

      id = R.id.listIcon;
      ImageView listIcon = ViewBindings.findChildViewById(rootView, id);
      if (listIcon == null) {
        break missingId;
      }

      id = R.id.listName;
      TextView listName = ViewBindings.findChildViewById(rootView, id);
      if (listName == null) {
        break missingId;
      }

      // Cast only after every child is found, so a missing child is reported by name even if the
      // root has the wrong type. A wrong root type with all children present throws
      // ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // rootView and rootLayout are passed the same object.
      return new ItemSavedListBinding((ConstraintLayout) rootView, divider, itemLocationListIconFrame, itemSharedLocationsListIcon, listCheckBox, listIcon, listName, rootLayout);
    }
    // id is certain to be set here, because every break in the block comes after an id assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
