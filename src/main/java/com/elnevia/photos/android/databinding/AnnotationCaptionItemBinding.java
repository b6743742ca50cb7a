/*
 * Binds the four child views of a caption item, an address text, a logo image and two container
 * layouts, to typed fields. inflate builds the layout detached and passes the root to bind. bind
 * checks the children in order and throws a NullPointerException naming the first one missing.
 */
package com.elnevia.photos.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.photos.android.R;

public final class AnnotationCaptionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot, and not exposed as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addressTextView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ConstraintLayout threeWordAddressLayout;

  /**
   * Private, so it is reached only through bind once all four children are found.
   */
  private AnnotationCaptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addressTextView, @NonNull RelativeLayout containerLayout,
      @NonNull ImageView logoImageView, @NonNull ConstraintLayout threeWordAddressLayout) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.containerLayout = containerLayout;
    this.logoImageView = logoImageView;
    this.threeWordAddressLayout = threeWordAddressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationCaptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationCaptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached: the parent, when given, only supplies layout params until addView
    // attaches the root, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.annotation_caption_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationCaptionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block acts as a shared exit, so any null lookup breaks to the exception code
    // with id set to the view that was not found.
    missingId: {
      id = R.id.addressTextView;
      AppCompatTextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.threeWordAddressLayout;
      ConstraintLayout threeWordAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (threeWordAddressLayout == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // even when all four children exist.
      return new AnnotationCaptionItemBinding((ConstraintLayout) rootView, addressTextView,
          containerLayout, logoImageView, threeWordAddressLayout);
    }
    // Example: without logoImageView, the break leaves id as R.id.logoImageView, so the message
    // ends with its resource name, package:id/logoImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
