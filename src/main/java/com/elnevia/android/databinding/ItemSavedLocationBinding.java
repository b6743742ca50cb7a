/*
 * Binds the item_saved_location layout, whose root is a SwipeLayout. It exposes delete, edit-note
 * and share icons, a right-side actions container, an options icon and frame, a search item
 * container and a ThreeWordAddressLayout. The inflate overloads inflate the layout detached,
 * attach it when asked, and then call bind. bind checks eight child ids in order and throws with
 * the name of the first one missing, and it casts the root to SwipeLayout partway through the
 * checks.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.elnevia.android.R;
import com.elnevia.threewordaddressview.ThreeWordAddressLayout;

public final class ItemSavedLocationBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ImageView actionDeleteLocation;

  @NonNull
  public final ImageView actionEditNote;

  @NonNull
  public final ImageView actionShareLocation;

  @NonNull
  public final LinearLayout actionsRightItem;

  @NonNull
  public final ImageView optionsImageView;

  /**
   * The same SwipeLayout as rootView, exposed as a public field.
   */
  @NonNull
  public final SwipeLayout root;

  @NonNull
  public final FrameLayout savedItemOptions;

  @NonNull
  public final ConstraintLayout searchItem;

  @NonNull
  public final ThreeWordAddressLayout threeWordAddressLayout;

  private ItemSavedLocationBinding(@NonNull SwipeLayout rootView,
      @NonNull ImageView actionDeleteLocation, @NonNull ImageView actionEditNote,
      @NonNull ImageView actionShareLocation, @NonNull LinearLayout actionsRightItem,
      @NonNull ImageView optionsImageView, @NonNull SwipeLayout root,
      @NonNull FrameLayout savedItemOptions, @NonNull ConstraintLayout searchItem,
      @NonNull ThreeWordAddressLayout threeWordAddressLayout) {
    this.rootView = rootView;
    this.actionDeleteLocation = actionDeleteLocation;
    this.actionEditNote = actionEditNote;
    this.actionShareLocation = actionShareLocation;
    this.actionsRightItem = actionsRightItem;
    this.optionsImageView = optionsImageView;
    this.root = root;
    this.savedItemOptions = savedItemOptions;
    this.searchItem = searchItem;
    this.threeWordAddressLayout = threeWordAddressLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; whether it is attached depends on attachToParent alone.
    View root = inflater.inflate(R.layout.item_saved_location, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionDeleteLocation;
      ImageView actionDeleteLocation = ViewBindings.findChildViewById(rootView, id);
      if (actionDeleteLocation == null) {
        break missingId;
      }

      id = R.id.actionEditNote;
      ImageView actionEditNote = ViewBindings.findChildViewById(rootView, id);
      if (actionEditNote == null) {
        break missingId;
      }

      id = R.id.actionShareLocation;
      ImageView actionShareLocation = ViewBindings.findChildViewById(rootView, id);
      if (actionShareLocation == null) {
        break missingId;
      }

      // The layout id uses underscores (actions_right_item), while the field is camelCase;
      // renaming the id in the layout changes this R constant.
      id = R.id.actions_right_item;
      LinearLayout actionsRightItem = ViewBindings.findChildViewById(rootView, id);
      if (actionsRightItem == null) {
        break missingId;
      }

      id = R.id.optionsImageView;
      ImageView optionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (optionsImageView == null) {
        break missingId;
      }

      // This cast comes after the first five lookups and before the last three. So a root of the
      // wrong type whose first five children exist throws ClassCastException here, even if
      // savedItemOptions, searchItem or threeWordAddressLayout would also be missing.
      SwipeLayout root = (SwipeLayout) rootView;

      id = R.id.savedItemOptions;
      FrameLayout savedItemOptions = ViewBindings.findChildViewById(rootView, id);
      if (savedItemOptions == null) {
        break missingId;
      }

      id = R.id.searchItem;
      ConstraintLayout searchItem = ViewBindings.findChildViewById(rootView, id);
      if (searchItem == null) {
        break missingId;
      }

      id = R.id.threeWordAddressLayout;
      // Last lookup; if it fails, the message names threeWordAddressLayout.
      ThreeWordAddressLayout threeWordAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (threeWordAddressLayout == null) {
        break missingId;
      }

      // rootView and root both receive the same SwipeLayout.
      return new ItemSavedLocationBinding((SwipeLayout) rootView, actionDeleteLocation, actionEditNote, actionShareLocation, actionsRightItem, optionsImageView, root, savedItemOptions, searchItem, threeWordAddressLayout);
    }
    // Converts the failing int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
