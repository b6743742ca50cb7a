/*
 * Binds the seven views of the wear_os_open_layout layout: a background view, a bottom
 * ConstraintLayout, close and confirm buttons, an ImageView, and title and details TextViews.
 * inflate adds the layout's views directly into the caller's parent and then calls bind on that
 * parent, so the parent becomes the root returned by getRoot. bind checks ids one at a time in a
 * fixed order and throws on the first absent one, naming it through the resource table. The
 * private constructor is called only after all seven are found, so each public field is non-null.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class WearOsOpenLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View gratsBackground;

  @NonNull
  public final ConstraintLayout gratsBottomLayout;

  @NonNull
  public final Button gratsCloseButton;

  @NonNull
  public final Button gratsConfirmButton;

  @NonNull
  public final ImageView gratsImageView;

  @NonNull
  public final TextView gratsLayoutDetailsTextView;

  @NonNull
  public final TextView gratsLayoutTitleTextView;

  private WearOsOpenLayoutBinding(@NonNull View rootView, @NonNull View gratsBackground,
      @NonNull ConstraintLayout gratsBottomLayout, @NonNull Button gratsCloseButton,
      @NonNull Button gratsConfirmButton, @NonNull ImageView gratsImageView,
      @NonNull TextView gratsLayoutDetailsTextView, @NonNull TextView gratsLayoutTitleTextView) {
    this.rootView = rootView;
    this.gratsBackground = gratsBackground;
    this.gratsBottomLayout = gratsBottomLayout;
    this.gratsCloseButton = gratsCloseButton;
    this.gratsConfirmButton = gratsConfirmButton;
    this.gratsImageView = gratsImageView;
    this.gratsLayoutDetailsTextView = gratsLayoutDetailsTextView;
    this.gratsLayoutTitleTextView = gratsLayoutTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WearOsOpenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", since the views are added to it and bind
    // searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the returned view is parent itself, which is why
    // parent is what gets bound.
    inflater.inflate(R.layout.wear_os_open_layout, parent);
    return WearOsOpenLayoutBinding.bind(parent);
  }

  @NonNull
  public static WearOsOpenLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still holding the missing view's id; only when all
    // seven succeed does the return inside the block run, so the throw below is reached only on
    // failure.
    missingId: {
      id = R.id.gratsBackground;
      // findChildViewById looks through rootView's children and their descendants; rootView itself
      // is not matched even if it carries this id.
      View gratsBackground = ViewBindings.findChildViewById(rootView, id);
      if (gratsBackground == null) {
        break missingId;
      }

      id = R.id.gratsBottomLayout;
      ConstraintLayout gratsBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (gratsBottomLayout == null) {
        break missingId;
      }

      id = R.id.gratsCloseButton;
      Button gratsCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (gratsCloseButton == null) {
        break missingId;
      }

      id = R.id.gratsConfirmButton;
      Button gratsConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (gratsConfirmButton == null) {
        break missingId;
      }

      id = R.id.gratsImageView;
      ImageView gratsImageView = ViewBindings.findChildViewById(rootView, id);
      if (gratsImageView == null) {
        break missingId;
      }

      id = R.id.gratsLayoutDetailsTextView;
      TextView gratsLayoutDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (gratsLayoutDetailsTextView == null) {
        break missingId;
      }

      id = R.id.gratsLayoutTitleTextView;
      TextView gratsLayoutTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (gratsLayoutTitleTextView == null) {
        break missingId;
      }

      // All seven views are non-null at this point.
      return new WearOsOpenLayoutBinding(rootView, gratsBackground, gratsBottomLayout,
          gratsCloseButton, gratsConfirmButton, gratsImageView, gratsLayoutDetailsTextView,
          gratsLayoutTitleTextView);
    }
    // Example: if every view up to the image is found but gratsImageView is absent, id still
    // equals R.id.gratsImageView, and the message ends with its resource name "id/gratsImageView".
    // The two TextViews after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
