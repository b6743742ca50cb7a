/*
 * Binds the congratulations_content layout, whose views are inflated directly into a parent the
 * caller supplies rather than under a root of their own. inflate therefore requires a parent,
 * inflates into it and binds the parent itself, so getRoot returns that parent. bind finds seven
 * views by id in a fixed order and throws NullPointerException naming the first one missing.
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

public final class CongratulationsContentBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container bind received, not a view declared by
   * this layout.
   */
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

  private CongratulationsContentBinding(@NonNull View rootView, @NonNull View gratsBackground,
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
  public static CongratulationsContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so no addView follows.
    inflater.inflate(R.layout.congratulations_content, parent);
    // Binds the parent itself; when attaching, the inflater returns that same parent anyway.
    return bind(parent);
  }

  @NonNull
  public static CongratulationsContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Nothing is cast from rootView; all seven views come from lookups, and rootView is kept
    // uncast as the root.
    missingId: {
      id = R.id.gratsBackground;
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

      // Reached only once all seven lookups succeed.
      return new CongratulationsContentBinding(rootView, gratsBackground, gratsBottomLayout,
          gratsCloseButton, gratsConfirmButton, gratsImageView, gratsLayoutDetailsTextView,
          gratsLayoutTitleTextView);
    }
    // getResourceName turns the failed id into its full resource name. If none of the layout's
    // views are under rootView, the first lookup fails, so gratsBackground is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
