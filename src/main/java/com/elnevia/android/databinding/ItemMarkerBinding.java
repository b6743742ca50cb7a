/*
 * Binds the item_marker layout, exposing a guideline view, a centered pin image and a logo image.
 * bind finds the three children by ID and passes the same root view twice. As a result, the
 * private field returned by getRoot and the public rootView field refer to one ConstraintLayout.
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

import com.elnevia.android.R;

public final class ItemMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView ivCenteredPin;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Same object as rootView_. It exposes the layout root as a public field alongside getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ItemMarkerBinding(@NonNull ConstraintLayout rootView_, @NonNull View guideline,
      @NonNull ImageView ivCenteredPin, @NonNull ImageView ivLogo,
      @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.guideline = guideline;
    this.ivCenteredPin = ivCenteredPin;
    this.ivLogo = ivLogo;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The IDs use the layout's snake_case names, while the fields take the camelCase forms
      // ivCenteredPin and ivLogo.
      id = R.id.iv_centered_pin;
      ImageView ivCenteredPin = ViewBindings.findChildViewById(rootView, id);
      if (ivCenteredPin == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root needs no lookup and is simply cast, so a root that is not a ConstraintLayout
      // fails here.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // The first argument fills rootView_ and the last fills the public rootView, both with the
      // one root.
      return new ItemMarkerBinding((ConstraintLayout) rootView, guideline, ivCenteredPin, ivLogo,
          rootView_);
    }
    // Reached only after a failed lookup, with id holding that lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
