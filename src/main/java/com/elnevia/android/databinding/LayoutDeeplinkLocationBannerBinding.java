/*
 * View binding for the deeplink location banner, holding its anchor and close icons under a
 * ConstraintLayout root. bind finds both icons by id, checking the anchor before the close icon,
 * and returns the binding only when both exist. Otherwise it throws a NullPointerException naming
 * the resource of the first one missing.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class LayoutDeeplinkLocationBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icAnchor;

  @NonNull
  public final AppCompatImageView icClose;

  private LayoutDeeplinkLocationBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icAnchor, @NonNull AppCompatImageView icClose) {
    this.rootView = rootView;
    this.icAnchor = icAnchor;
    this.icClose = icClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeeplinkLocationBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeeplinkLocationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view is attached only by the explicit addView below, after the
    // parent has supplied layout params.
    View root = inflater.inflate(R.layout.layout_deeplink_location_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeeplinkLocationBannerBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so the labelled break leaves the failing id in place
    // for the message.
    missingId: {
      id = R.id.icAnchor;
      AppCompatImageView icAnchor = ViewBindings.findChildViewById(rootView, id);
      if (icAnchor == null) {
        break missingId;
      }

      id = R.id.icClose;
      AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      // The cast requires the banner's root to be a ConstraintLayout.
      return new LayoutDeeplinkLocationBannerBinding((ConstraintLayout) rootView, icAnchor,
          icClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
