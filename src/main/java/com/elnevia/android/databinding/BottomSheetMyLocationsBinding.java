/*
 * Binds the bottom_sheet_my_locations layout. Its root LinearLayout is exposed both as the root
 * and as bottomSheetMyLocations, alongside two child views found by id. inflate creates the tree
 * and passes its root to bind. bind checks the two children in order and throws
 * NullPointerException with the resource name of the first one absent.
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

public final class BottomSheetMyLocationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind fills both from the one root view.
   */
  @NonNull
  public final LinearLayout bottomSheetMyLocations;

  @NonNull
  public final CustomTextView exportToCsv;

  @NonNull
  public final View myLocationsListsTransparentView;

  private BottomSheetMyLocationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetMyLocations, @NonNull CustomTextView exportToCsv,
      @NonNull View myLocationsListsTransparentView) {
    this.rootView = rootView;
    this.bottomSheetMyLocations = bottomSheetMyLocations;
    this.exportToCsv = exportToCsv;
    this.myLocationsListsTransparentView = myLocationsListsTransparentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMyLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMyLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_my_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMyLocationsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The root itself is this view, so it is cast rather than looked up; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout bottomSheetMyLocations = (LinearLayout) rootView;

      id = R.id.exportToCsv;
      CustomTextView exportToCsv = ViewBindings.findChildViewById(rootView, id);
      if (exportToCsv == null) {
        break missingId;
      }

      id = R.id.myLocationsListsTransparentView;
      View myLocationsListsTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (myLocationsListsTransparentView == null) {
        break missingId;
      }

      return new BottomSheetMyLocationsBinding((LinearLayout) rootView, bottomSheetMyLocations,
          exportToCsv, myLocationsListsTransparentView);
    }
    // Reached only through a break, with id naming the failed lookup. For example, it is
    // R.id.myLocationsListsTransparentView when only exportToCsv was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
