/*
 * Binds the item_read_aloud layout: a Lottie animation view and an image inside a ConstraintLayout
 * root. That root is also exposed as the action button. The inflate overloads inflate the layout
 * detached, attach it to the parent only when asked, and then call bind. bind resolves the two
 * child ids in order and throws with the resource name of the first one it cannot find.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elnevia.android.R;

public final class ItemReadAloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionButton;

  @NonNull
  public final LottieAnimationView readAloudAnimation;

  @NonNull
  public final ImageView readAloudImage;

  private ItemReadAloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionButton, @NonNull LottieAnimationView readAloudAnimation,
      @NonNull ImageView readAloudImage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.readAloudAnimation = readAloudAnimation;
    this.readAloudImage = readAloudImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadAloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadAloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that attaching stays under the control of the attachToParent flag.
    View root = inflater.inflate(R.layout.item_read_aloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadAloudBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // actionButton is the root itself rather than a child found by id, so it needs no id check.
      // A root of another type fails this cast with ClassCastException before any lookup runs.
      ConstraintLayout actionButton = (ConstraintLayout) rootView;

      // Looked up before read_aloud_image, so if both are missing the message names
      // read_aloud_animation.
      id = R.id.read_aloud_animation;
      LottieAnimationView readAloudAnimation = ViewBindings.findChildViewById(rootView, id);
      if (readAloudAnimation == null) {
        break missingId;
      }

      id = R.id.read_aloud_image;
      ImageView readAloudImage = ViewBindings.findChildViewById(rootView, id);
      if (readAloudImage == null) {
        break missingId;
      }

      // rootView and actionButton get the same ConstraintLayout, so getRoot() and actionButton
      // return one view.
      return new ItemReadAloudBinding((ConstraintLayout) rootView, actionButton, readAloudAnimation,
          readAloudImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
