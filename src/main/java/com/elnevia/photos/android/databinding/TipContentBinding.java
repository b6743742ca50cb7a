/*
 * Gives typed access to the tip_content layout: a background view, a bottom ConstraintLayout, a
 * close button, a details text view and a Lottie animation view, all under a FrameLayout root.
 * Callers obtain the binding through an inflate overload or by passing an existing root to bind.
 * bind resolves the five children in declaration order and throws with the name of the first ID it
 * cannot find. A returned binding therefore has every reference set.
 */
package com.elnevia.photos.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elnevia.photos.android.R;

public final class TipContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View tipBackground;

  @NonNull
  public final ConstraintLayout tipBottomLayout;

  @NonNull
  public final Button tipCloseButton;

  @NonNull
  public final TextView tipLayoutDetailsTextView;

  @NonNull
  public final LottieAnimationView tipLottieAnimationView;

  private TipContentBinding(@NonNull FrameLayout rootView, @NonNull View tipBackground,
      @NonNull ConstraintLayout tipBottomLayout, @NonNull Button tipCloseButton,
      @NonNull TextView tipLayoutDetailsTextView,
      @NonNull LottieAnimationView tipLottieAnimationView) {
    this.rootView = rootView;
    this.tipBackground = tipBackground;
    this.tipBottomLayout = tipBottomLayout;
    this.tipCloseButton = tipCloseButton;
    this.tipLayoutDetailsTextView = tipLayoutDetailsTextView;
    this.tipLottieAnimationView = tipLottieAnimationView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply its layout params, and attachToRoot false makes
    // the call return the layout's root instead of the parent. With attachToParent true the parent
    // must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.tip_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipContentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // A null lookup breaks out with id left at that view's ID. For example, a missing close button
    // stops the search before the details text and animation view are looked up.
    missingId: {
      id = R.id.tipBackground;
      View tipBackground = ViewBindings.findChildViewById(rootView, id);
      if (tipBackground == null) {
        break missingId;
      }

      id = R.id.tipBottomLayout;
      ConstraintLayout tipBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipBottomLayout == null) {
        break missingId;
      }

      id = R.id.tipCloseButton;
      Button tipCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (tipCloseButton == null) {
        break missingId;
      }

      id = R.id.tipLayoutDetailsTextView;
      TextView tipLayoutDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipLayoutDetailsTextView == null) {
        break missingId;
      }

      id = R.id.tipLottieAnimationView;
      // The result is assigned to LottieAnimationView, so a view with this ID but of another type
      // fails with ClassCastException.
      LottieAnimationView tipLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (tipLottieAnimationView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new TipContentBinding((FrameLayout) rootView, tipBackground, tipBottomLayout,
          tipCloseButton, tipLayoutDetailsTextView, tipLottieAnimationView);
    }
    // Builds the message from the failing ID's full resource name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
