/*
 * Gives typed access to the two layer views inside an OnbRippleLayout root. Both inflate methods
 * build the tree from the onb_ripple_layout resource and pass it to bind, which looks up each
 * child by ID and builds the binding only when both exist; getRoot returns that same root.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.elnevia.android.ui.onboarding.OnbRippleLayout;

public final class OnbRippleLayoutBinding implements ViewBinding {
  @NonNull
  private final OnbRippleLayout rootView;

  @NonNull
  public final View bottomLayer;

  @NonNull
  public final View topLayer;

  private OnbRippleLayoutBinding(@NonNull OnbRippleLayout rootView, @NonNull View bottomLayer,
      @NonNull View topLayer) {
    this.rootView = rootView;
    this.bottomLayer = bottomLayer;
    this.topLayer = topLayer;
  }

  @Override
  @NonNull
  public OnbRippleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnbRippleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnbRippleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater supply layout parameters; attaching happens separately
    // below, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.onb_ripple_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnbRippleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On the first child not found, the labeled block is exited with id still holding that child's
    // ID, so the exception names exactly the missing view.
    missingId: {
      id = R.id.bottom_layer;
      View bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = R.id.top_layer;
      View topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      return new OnbRippleLayoutBinding((OnbRippleLayout) rootView, bottomLayer, topLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
