/*
 * Gives typed access to the camera capture screen's controls and its texture preview view. inflate
 * builds the layout without attaching it, adds it to the parent if asked, and hands the root to
 * bind. bind looks up each view by id and throws a NullPointerException naming the first one
 * absent. rootLayout is the root view itself rather than a separate child.
 */
package com.elnevia.photos.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.photos.android.R;
import com.elnevia.android.ui.search.AutoFitTextureView;

public final class ActivityTakePhotoBinding implements ViewBinding {
  /**
   * Same object as rootLayout, and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout captureButton;

  /**
   * Typed as a plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View captureButtonInnerCircleView;

  @NonNull
  public final FrameLayout controlLayout;

  @NonNull
  public final ImageButton flashButton;

  @NonNull
  public final ImageButton galleryButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageButton swapButton;

  @NonNull
  public final AutoFitTextureView textureView;

  /**
   * Private, because only bind calls it, after every lookup has succeeded.
   */
  private ActivityTakePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull FrameLayout captureButton,
      @NonNull View captureButtonInnerCircleView, @NonNull FrameLayout controlLayout,
      @NonNull ImageButton flashButton, @NonNull ImageButton galleryButton,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageButton swapButton,
      @NonNull AutoFitTextureView textureView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.captureButton = captureButton;
    this.captureButtonInnerCircleView = captureButtonInnerCircleView;
    this.controlLayout = controlLayout;
    this.flashButton = flashButton;
    this.galleryButton = galleryButton;
    this.rootLayout = rootLayout;
    this.swapButton = swapButton;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so a true attachToParent with a null parent
    // fails there; otherwise the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakePhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first, so a null result breaks out with id still naming the
    // missing view and skips the constructor call.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.captureButton;
      FrameLayout captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.captureButtonInnerCircleView;
      View captureButtonInnerCircleView = ViewBindings.findChildViewById(rootView, id);
      if (captureButtonInnerCircleView == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      FrameLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.flashButton;
      ImageButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.galleryButton;
      ImageButton galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root of another type throws ClassCastException here
      // instead of the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.swapButton;
      ImageButton swapButton = ViewBindings.findChildViewById(rootView, id);
      if (swapButton == null) {
        break missingId;
      }

      id = R.id.textureView;
      AutoFitTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // Reached only after all eight lookups return views.
      return new ActivityTakePhotoBinding((ConstraintLayout) rootView, backButton, captureButton,
          captureButtonInnerCircleView, controlLayout, flashButton, galleryButton, rootLayout,
          swapButton, textureView);
    }
    // Example: with no swapButton in the layout, id holds R.id.swapButton when the break happens,
    // so the message names that resource, in package:id/swapButton form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
