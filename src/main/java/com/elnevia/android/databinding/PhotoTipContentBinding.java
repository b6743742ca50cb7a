/*
 * Binds the photo tip content: a FrameLayout root holding a background, a bottom layout, a close
 * button, title and details text views and a Lottie animation view. inflate builds the layout
 * detached, adds it to parent only when attachToParent is true, and passes the new root to bind.
 * bind finds the six children in a fixed order. It either returns a binding holding all of them or
 * throws a NullPointerException naming the first one it could not find.
 */
package com.elnevia.android.databinding;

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
import com.elnevia.android.R;

public final class PhotoTipContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View photoTipBackground;

  @NonNull
  public final ConstraintLayout photoTipBottomLayout;

  @NonNull
  public final Button photoTipCloseButton;

  @NonNull
  public final TextView photoTipLayoutDetailsTextView;

  @NonNull
  public final TextView photoTipLayoutTitleTextView;

  @NonNull
  public final LottieAnimationView photoTipLottieAnimationView;

  private PhotoTipContentBinding(@NonNull FrameLayout rootView,
      @NonNull View photoTipBackground, @NonNull ConstraintLayout photoTipBottomLayout,
      @NonNull Button photoTipCloseButton, @NonNull TextView photoTipLayoutDetailsTextView,
      @NonNull TextView photoTipLayoutTitleTextView,
      @NonNull LottieAnimationView photoTipLottieAnimationView) {
    this.rootView = rootView;
    this.photoTipBackground = photoTipBackground;
    this.photoTipBottomLayout = photoTipBottomLayout;
    this.photoTipCloseButton = photoTipCloseButton;
    this.photoTipLayoutDetailsTextView = photoTipLayoutDetailsTextView;
    this.photoTipLayoutTitleTextView = photoTipLayoutTitleTextView;
    this.photoTipLottieAnimationView = photoTipLottieAnimationView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoTipContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoTipContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout's root; because the view is added by hand
    // below, attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.photo_tip_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoTipContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search below rootView, not rootView itself; a break records the first missing id and
    // skips the constructor.
    missingId: {
      View photoTipBackground = ViewBindings.findChildViewById(rootView, R.id.photoTipBackground);
      if (photoTipBackground == null) {
        id = R.id.photoTipBackground;
        break missingId;
      }
      ConstraintLayout photoTipBottomLayout = ViewBindings.findChildViewById(rootView, R.id.photoTipBottomLayout);
      if (photoTipBottomLayout == null) {
        id = R.id.photoTipBottomLayout;
        break missingId;
      }
      Button photoTipCloseButton = ViewBindings.findChildViewById(rootView, R.id.photoTipCloseButton);
      if (photoTipCloseButton == null) {
        id = R.id.photoTipCloseButton;
        break missingId;
      }
      TextView photoTipLayoutDetailsTextView = ViewBindings.findChildViewById(rootView, R.id.photoTipLayoutDetailsTextView);
      if (photoTipLayoutDetailsTextView == null) {
        id = R.id.photoTipLayoutDetailsTextView;
        break missingId;
      }
      TextView photoTipLayoutTitleTextView = ViewBindings.findChildViewById(rootView, R.id.photoTipLayoutTitleTextView);
      if (photoTipLayoutTitleTextView == null) {
        id = R.id.photoTipLayoutTitleTextView;
        break missingId;
      }
      // The generic lookup casts to LottieAnimationView on assignment, so a view of another type
      // under this id fails with ClassCastException.
      LottieAnimationView photoTipLottieAnimationView = ViewBindings.findChildViewById(rootView, R.id.photoTipLottieAnimationView);
      if (photoTipLottieAnimationView == null) {
        id = R.id.photoTipLottieAnimationView;
        break missingId;
      }
      // The FrameLayout cast comes after every lookup, so a missing child is reported before a
      // root of the wrong type.
      return new PhotoTipContentBinding((FrameLayout) rootView, photoTipBackground,
          photoTipBottomLayout, photoTipCloseButton, photoTipLayoutDetailsTextView,
          photoTipLayoutTitleTextView, photoTipLottieAnimationView);
    }
    // id names the first absent view, and getResourceName gives its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
