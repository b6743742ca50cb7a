/*
 * Holds typed references to the views of the activity_my_lists layout, whose root is a
 * CoordinatorLayout. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each required view by id in a fixed order and wraps the bottom-sheet include in its own
 * BottomSheetMyLocationsBinding. If any id is not found, the first missing one ends the lookup
 * with a NullPointerException that names it.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.elnevia.android.ui.main.locations.listcolor.ListColorPickerView;
import com.elnevia.android.utils.ui.view.SharedListErrorLayout;

public final class ActivityMyListsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the CoordinatorLayout that bind casts the
   * root to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding, not a view. It is built from the included layout's root, so its own views
   * are checked when bind runs.
   */
  @NonNull
  public final BottomSheetMyLocationsBinding bottomSheetMyLocations;

  @NonNull
  public final ListColorPickerView listColorPicker;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final RecyclerView myListsRecyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View savedLocationsOverlayView;

  @NonNull
  public final SharedListErrorLayout sharedListErrorLayout;

  @NonNull
  public final View toolbar;

  @NonNull
  public final ImageView toolbarMenuIcon;

  private ActivityMyListsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetMyLocationsBinding bottomSheetMyLocations,
      @NonNull ListColorPickerView listColorPicker, @NonNull FrameLayout loadingLayout,
      @NonNull RecyclerView myListsRecyclerView, @NonNull ConstraintLayout rootLayout,
      @NonNull View savedLocationsOverlayView,
      @NonNull SharedListErrorLayout sharedListErrorLayout, @NonNull View toolbar,
      @NonNull ImageView toolbarMenuIcon) {
    this.rootView = rootView;
    this.bottomSheetMyLocations = bottomSheetMyLocations;
    this.listColorPicker = listColorPicker;
    this.loadingLayout = loadingLayout;
    this.myListsRecyclerView = myListsRecyclerView;
    this.rootLayout = rootLayout;
    this.savedLocationsOverlayView = savedLocationsOverlayView;
    this.sharedListErrorLayout = sharedListErrorLayout;
    this.toolbar = toolbar;
    this.toolbarMenuIcon = toolbarMenuIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyListsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflated root is what gets bound and
    // returned. When attachToParent is true the root is added afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_my_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyListsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Only the path where
    // every view is found reaches the return inside the block.
    missingId: {
      id = R.id.bottomSheetMyLocations;
      View bottomSheetMyLocations = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMyLocations == null) {
        break missingId;
      }
      // Binding the include here means a view missing inside it makes the nested bind throw before
      // the outer lookups continue.
      BottomSheetMyLocationsBinding bindingBottomSheetMyLocations = BottomSheetMyLocationsBinding.bind(bottomSheetMyLocations);

      id = R.id.listColorPicker;
      // findChildViewById returns the view typed to the variable's type, so a view with this id
      // but of a different class fails when it is assigned.
      ListColorPickerView listColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (listColorPicker == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.myListsRecyclerView;
      RecyclerView myListsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myListsRecyclerView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.savedLocationsOverlayView;
      View savedLocationsOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (savedLocationsOverlayView == null) {
        break missingId;
      }

      id = R.id.sharedListErrorLayout;
      SharedListErrorLayout sharedListErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedListErrorLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarMenuIcon;
      ImageView toolbarMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new ActivityMyListsBinding((CoordinatorLayout) rootView, bindingBottomSheetMyLocations,
          listColorPicker, loadingLayout, myListsRecyclerView, rootLayout,
          savedLocationsOverlayView, sharedListErrorLayout, toolbar, toolbarMenuIcon);
    }
    // getResourceName gives the id in package:type/entry form, which the message then includes.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, thrown for the first id in lookup
    // order that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
