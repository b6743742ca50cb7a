/*
 * Binds the views of the dashboard_tip_content layout, which is inflated straight into a
 * caller-supplied parent rather than under a root of its own. inflate adds the layout's views to
 * parent, and bind then treats parent as the root and finds the five required children under it by
 * ID. The first child not found stops the lookup and raises NullPointerException naming it.
 * getRoot therefore returns the parent given to inflate, or whatever view was passed to bind.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class DashboardTipContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View tipBackground;

  @NonNull
  public final ConstraintLayout tipBottomLayout;

  @NonNull
  public final Button tipConfirmButton;

  @NonNull
  public final TextView tipLayoutDetailsTextView;

  @NonNull
  public final TextView tipLayoutTitleTextView;

  private DashboardTipContentBinding(@NonNull View rootView, @NonNull View tipBackground,
      @NonNull ConstraintLayout tipBottomLayout, @NonNull Button tipConfirmButton,
      @NonNull TextView tipLayoutDetailsTextView, @NonNull TextView tipLayoutTitleTextView) {
    this.rootView = rootView;
    this.tipBackground = tipBackground;
    this.tipBottomLayout = tipBottomLayout;
    this.tipConfirmButton = tipConfirmButton;
    this.tipLayoutDetailsTextView = tipLayoutDetailsTextView;
    this.tipLayoutTitleTextView = tipLayoutTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardTipContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout's views are added to it and it becomes the binding's
    // root; a null value is rejected up front with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is
    // ignored because bind searches parent itself.
    inflater.inflate(R.layout.dashboard_tip_content, parent);
    return bind(parent);
  }

  @NonNull
  public static DashboardTipContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tipBackground;
      // Lookups run in field order, and each one assigns id first, so a break leaves id pointing
      // at the view that was not found.
      View tipBackground = ViewBindings.findChildViewById(rootView, id);
      if (tipBackground == null) {
        break missingId;
      }

      id = R.id.tipBottomLayout;
      ConstraintLayout tipBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipBottomLayout == null) {
        break missingId;
      }

      id = R.id.tipConfirmButton;
      Button tipConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (tipConfirmButton == null) {
        break missingId;
      }

      id = R.id.tipLayoutDetailsTextView;
      TextView tipLayoutDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipLayoutDetailsTextView == null) {
        break missingId;
      }

      id = R.id.tipLayoutTitleTextView;
      TextView tipLayoutTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipLayoutTitleTextView == null) {
        break missingId;
      }

      return new DashboardTipContentBinding(rootView, tipBackground, tipBottomLayout,
          tipConfirmButton, tipLayoutDetailsTextView, tipLayoutTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
