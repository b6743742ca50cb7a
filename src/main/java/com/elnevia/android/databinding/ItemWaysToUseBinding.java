/*
 * View binding for the item_ways_to_use layout, exposing one image and one info text found by id
 * beneath a ConstraintLayout root. inflate creates the view, optionally attaches it, then hands it
 * to bind. bind builds the binding only when both views are present.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class ItemWaysToUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView infoTextView;

  private ItemWaysToUseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView infoTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.infoTextView = infoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaysToUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaysToUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps parent's layout params but leaves the attach decision to
    // the flag below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_ways_to_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaysToUseBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still set to that view. For example, no infoTextView
    // leaves id equal to infoTextView's id for the message below.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      return new ItemWaysToUseBinding((ConstraintLayout) rootView, imageView, infoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
