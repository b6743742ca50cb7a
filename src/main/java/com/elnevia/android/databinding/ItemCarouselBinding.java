/*
 * Binds the item_carousel layout: a FrameLayout root holding a nested FrameLayout, two project
 * view types from the ui.view package, and a text view. inflate builds the tree and passes its
 * root to bind. bind resolves the four children in a fixed order. It builds the binding only if
 * all four are found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.elnevia.android.utils.ui.view.ScalingAnimationView;
import com.elnevia.android.utils.ui.view.ScalingImageView;

public final class ItemCarouselBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child FrameLayout found by id, distinct from the root even though it has the same type.
   */
  @NonNull
  public final FrameLayout bottomLayout;

  /**
   * Declared as ScalingAnimationView, so the view in the layout under this id must be that class
   * or a subclass.
   */
  @NonNull
  public final ScalingAnimationView carouselLottieView;

  @NonNull
  public final ScalingImageView carouselSvgView;

  @NonNull
  public final AppCompatTextView infoTextView;

  /**
   * Takes the looked-up views unchanged, and is called only after bind has confirmed all four
   * exist.
   */
  private ItemCarouselBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomLayout,
      @NonNull ScalingAnimationView carouselLottieView, @NonNull ScalingImageView carouselSvgView,
      @NonNull AppCompatTextView infoTextView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.carouselLottieView = carouselLottieView;
    this.carouselSvgView = carouselSvgView;
    this.infoTextView = infoTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is handed to the inflater, but the tree is attached separately below so
    // that the layout root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.item_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set to the id it tried.
    missingId: {
      id = R.id.bottomLayout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.carouselLottieView;
      // findChildViewById is generic, so a view with this id but of a different class throws
      // ClassCastException here instead of returning null.
      ScalingAnimationView carouselLottieView = ViewBindings.findChildViewById(rootView, id);
      if (carouselLottieView == null) {
        break missingId;
      }

      id = R.id.carouselSvgView;
      ScalingImageView carouselSvgView = ViewBindings.findChildViewById(rootView, id);
      if (carouselSvgView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      AppCompatTextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws after all lookups have passed.
      return new ItemCarouselBinding((FrameLayout) rootView, bottomLayout, carouselLottieView,
          carouselSvgView, infoTextView);
    }
    // getResourceName yields the qualified name, for example com.elnevia.android:id/infoTextView,
    // which forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
