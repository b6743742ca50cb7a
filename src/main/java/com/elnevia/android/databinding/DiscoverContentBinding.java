/*
 * Gives typed handles to the views of the discover_content layout, which sit under a FrameLayout
 * root: a Lottie animation, two text views, two buttons and two further views. Both inflate
 * overloads inflate the layout detached and then call bind, which can also be used on an existing
 * tree. bind resolves all seven children by ID and returns an instance only when each one exists.
 * If any is absent, it throws a NullPointerException naming the first absent one.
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

public final class DiscoverContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View discoverBackground;

  @NonNull
  public final ConstraintLayout discoverBottomLayout;

  @NonNull
  public final Button discoverCloseButton;

  @NonNull
  public final TextView discoverLayoutDetailsTextView;

  @NonNull
  public final TextView discoverLayoutDetailsTitle;

  @NonNull
  public final LottieAnimationView discoverLottieAnimationView;

  @NonNull
  public final Button discoverTryButton;

  private DiscoverContentBinding(@NonNull FrameLayout rootView, @NonNull View discoverBackground,
      @NonNull ConstraintLayout discoverBottomLayout, @NonNull Button discoverCloseButton,
      @NonNull TextView discoverLayoutDetailsTextView, @NonNull TextView discoverLayoutDetailsTitle,
      @NonNull LottieAnimationView discoverLottieAnimationView,
      @NonNull Button discoverTryButton) {
    this.rootView = rootView;
    this.discoverBackground = discoverBackground;
    this.discoverBottomLayout = discoverBottomLayout;
    this.discoverCloseButton = discoverCloseButton;
    this.discoverLayoutDetailsTextView = discoverLayoutDetailsTextView;
    this.discoverLayoutDetailsTitle = discoverLayoutDetailsTitle;
    this.discoverLottieAnimationView = discoverLottieAnimationView;
    this.discoverTryButton = discoverTryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added by hand
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.discover_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the throw below,
    // carrying the current id with it.
    missingId: {
      id = R.id.discoverBackground;
      // findChildViewById searches below rootView, so a match on rootView's own ID never satisfies
      // a lookup.
      View discoverBackground = ViewBindings.findChildViewById(rootView, id);
      if (discoverBackground == null) {
        break missingId;
      }

      id = R.id.discoverBottomLayout;
      ConstraintLayout discoverBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoverBottomLayout == null) {
        break missingId;
      }

      id = R.id.discoverCloseButton;
      Button discoverCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (discoverCloseButton == null) {
        break missingId;
      }

      id = R.id.discoverLayoutDetailsTextView;
      TextView discoverLayoutDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (discoverLayoutDetailsTextView == null) {
        break missingId;
      }

      id = R.id.discoverLayoutDetailsTitle;
      TextView discoverLayoutDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (discoverLayoutDetailsTitle == null) {
        break missingId;
      }

      id = R.id.discoverLottieAnimationView;
      // The generic result is cast to LottieAnimationView on assignment. A view with this ID of
      // another type therefore throws ClassCastException instead of taking the missing-ID path.
      LottieAnimationView discoverLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (discoverLottieAnimationView == null) {
        break missingId;
      }

      id = R.id.discoverTryButton;
      Button discoverTryButton = ViewBindings.findChildViewById(rootView, id);
      if (discoverTryButton == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, and this cast happens only after all seven lookups
      // succeed.
      return new DiscoverContentBinding((FrameLayout) rootView, discoverBackground,
          discoverBottomLayout, discoverCloseButton, discoverLayoutDetailsTextView,
          discoverLayoutDetailsTitle, discoverLottieAnimationView, discoverTryButton);
    }
    // Worked case: if the first six views exist but discoverTryButton does not, id equals
    // R.id.discoverTryButton and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
