/*
 * Gives typed access to the annotation_item layout's address and location text views, logo and
 * callout-line images, and inner ConstraintLayout. The inflate overloads build the layout, and
 * bind then resolves each child by ID in a fixed order. bind returns a holder only when every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first ID that was not
 * found, so callers never receive a partly filled binding.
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

public final class AnnotationItemBinding implements ViewBinding {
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

  private AnnotationItemBinding(@NonNull ConstraintLayout rootView,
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
  public static AnnotationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. Passing
    // the parent still lets its layout params apply. addView below is the only place the root
    // joins the parent, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.annotation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // The labeled block acts as an early exit. The first null result breaks out with id set to
    // that view's ID, skipping the remaining lookups and the constructor call.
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

      // The root is cast to ConstraintLayout, so binding a view of any other type throws
      // ClassCastException.
      return new AnnotationItemBinding((ConstraintLayout) rootView, addressTextView, calloutLine,
          locationTextView, logoImageView, threeWordAddressLayout);
    }
    // The message uses the resource name for the last ID tried, such as one ending in
    // ":id/logoImageView", rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
