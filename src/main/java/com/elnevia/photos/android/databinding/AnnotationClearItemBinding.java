/*
 * Holds typed references to the views of the annotation_clear_item layout: two text views, two
 * image views and an inner ConstraintLayout. The inflate overloads create the layout and pass the
 * new root to bind. bind looks up every child by ID and either builds the holder or throws with
 * the name of the first ID it could not find. All references are final and set once in the private
 * constructor, so a holder exists only when all five children were found.
 */
package com.elnevia.photos.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.photos.android.R;

public final class AnnotationClearItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addressTextView;

  @NonNull
  public final ImageView calloutLine;

  @NonNull
  public final AppCompatTextView locationTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ConstraintLayout threeWordAddressLayout;

  private AnnotationClearItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addressTextView, @NonNull ImageView calloutLine,
      @NonNull AppCompatTextView locationTextView, @NonNull ImageView logoImageView,
      @NonNull ConstraintLayout threeWordAddressLayout) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.calloutLine = calloutLine;
    this.locationTextView = locationTextView;
    this.logoImageView = logoImageView;
    this.threeWordAddressLayout = threeWordAddressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationClearItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationClearItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // attachToRoot stays false so the call returns the new root rather than the parent, and any
    // attaching happens just below. When attachToParent is true the parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.annotation_clear_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationClearItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just tried, which lets
    // the code after the block name the absent view. Reaching the return means all five lookups
    // succeeded.
    missingId: {
      id = R.id.addressTextView;
      AppCompatTextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.calloutLine;
      ImageView calloutLine = ViewBindings.findChildViewById(rootView, id);
      if (calloutLine == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      AppCompatTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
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

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new AnnotationClearItemBinding((ConstraintLayout) rootView, addressTextView,
          calloutLine, locationTextView, logoImageView, threeWordAddressLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing callout
    // line gives a message ending in ":id/calloutLine".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
