/*
 * Wraps a layout whose views are inflated straight into a parent supplied by the caller, and
 * exposes its single animation view. inflate adds the layout's content to that parent and then
 * passes the parent to bind, so the parent itself becomes the binding's root. bind can also be
 * called on its own with any view that already holds the child.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elnevia.android.R;

public final class LottieAnimationViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  private LottieAnimationViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView lottieAnimationView) {
    this.rootView = rootView;
    this.lottieAnimationView = lottieAnimationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieAnimationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate below attaches to a non-null parent, and bind then uses that parent
    // as the root, so a null parent is rejected before either step runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.lottie_animation_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LottieAnimationViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      return new LottieAnimationViewBinding(rootView, lottieAnimationView);
    }
    // This point is reached only through the break, and id still holds the ID that failed to
    // resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
