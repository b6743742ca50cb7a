/*
 * Holds typed references to the views of the dashboard_bottom_sheet layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which can also be called on a view tree that
 * already exists. bind looks up the two required children by ID and builds an instance only when
 * both are present, so each instance stays tied to one view tree.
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

public final class DashboardBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final View dashboardTransparentView;

  @NonNull
  public final CustomTextView resetDashboardView;

  private DashboardBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetLayout, @NonNull View dashboardTransparentView,
      @NonNull CustomTextView resetDashboardView) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.dashboardTransparentView = dashboardTransparentView;
    this.resetDashboardView = resetDashboardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching the root; attaching is done by the addView below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself serves as the bottom sheet layout, so bottomSheetLayout and rootView end
      // up as the same object; a root that is not a LinearLayout fails this cast with
      // ClassCastException.
      LinearLayout bottomSheetLayout = (LinearLayout) rootView;

      id = R.id.dashboardTransparentView;
      View dashboardTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTransparentView == null) {
        break missingId;
      }

      id = R.id.resetDashboardView;
      CustomTextView resetDashboardView = ViewBindings.findChildViewById(rootView, id);
      if (resetDashboardView == null) {
        break missingId;
      }

      return new DashboardBottomSheetBinding((LinearLayout) rootView, bottomSheetLayout,
          dashboardTransparentView, resetDashboardView);
    }
    // id still holds the ID of the first lookup that returned null, so the message names exactly
    // that view; for example, it names R.id.resetDashboardView when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
