/*
 * Binds a layout rooted in a ConstraintLayout that holds an image view and a text view, and gives
 * typed access to both. inflate builds the view tree from the layout resource, may add it to a
 * parent, and passes the new root to bind. bind looks up both children and only then creates the
 * binding through the private constructor, so every instance holds non-null views.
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

public final class PhotoLocationContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView locationSelectBackButton;

  @NonNull
  public final TextView locationSelectTextView;

  private PhotoLocationContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView locationSelectBackButton, @NonNull TextView locationSelectTextView) {
    this.rootView = rootView;
    this.locationSelectBackButton = locationSelectBackButton;
    this.locationSelectTextView = locationSelectTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoLocationContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoLocationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so a given parent only supplies the root's layout
    // parameters and addView below does the attaching. A null parent with attachToParent true
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.photo_location_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoLocationContentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.locationSelectBackButton;
      ImageView locationSelectBackButton = ViewBindings.findChildViewById(rootView, id);
      if (locationSelectBackButton == null) {
        break missingId;
      }

      id = R.id.locationSelectTextView;
      TextView locationSelectTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationSelectTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, but only after
      // both lookups have succeeded, so a missing child is reported first.
      return new PhotoLocationContentBinding((ConstraintLayout) rootView, locationSelectBackButton,
          locationSelectTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
