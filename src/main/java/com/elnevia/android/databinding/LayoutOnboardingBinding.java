/*
 * View binding for the onboarding layout. It holds the arrow and skip images, the title, subtitle
 * and button texts, a horizontal guideline view and the root ConstraintLayout. inflate builds the
 * tree and delegates to bind, which looks up the views by id in a fixed order. bind builds the
 * binding only if every lookup succeeds. The first missing view stops the search and becomes the
 * subject of a NullPointerException, so ids after it are not checked.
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

public final class LayoutOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView onboardingArrowImageView;

  @NonNull
  public final TextView onboardingButtonTextView;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View onboardingHorizontalGuidelineView;

  /**
   * Set to the root view itself rather than looked up, so it is always the same object as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout onboardingLayout;

  @NonNull
  public final ImageView onboardingLayoutSkipImageView;

  @NonNull
  public final TextView onboardingSubtitleTextView;

  @NonNull
  public final TextView onboardingTitleTextView;

  private LayoutOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView onboardingArrowImageView, @NonNull TextView onboardingButtonTextView,
      @NonNull View onboardingHorizontalGuidelineView,
      @NonNull ConstraintLayout onboardingLayout,
      @NonNull ImageView onboardingLayoutSkipImageView,
      @NonNull TextView onboardingSubtitleTextView,
      @NonNull TextView onboardingTitleTextView) {
    this.rootView = rootView;
    this.onboardingArrowImageView = onboardingArrowImageView;
    this.onboardingButtonTextView = onboardingButtonTextView;
    this.onboardingHorizontalGuidelineView = onboardingHorizontalGuidelineView;
    this.onboardingLayout = onboardingLayout;
    this.onboardingLayoutSkipImageView = onboardingLayoutSkipImageView;
    this.onboardingSubtitleTextView = onboardingSubtitleTextView;
    this.onboardingTitleTextView = onboardingTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params to the inflater. Attachment happens through addView
    // when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup. For example, if the subtitle is absent, the break leaves
    // id at onboardingSubtitleTextView, the title is never searched, and the message names the
    // subtitle.
    missingId: {
      id = R.id.onboardingArrowImageView;
      ImageView onboardingArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingArrowImageView == null) {
        break missingId;
      }

      id = R.id.onboardingButtonTextView;
      TextView onboardingButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonTextView == null) {
        break missingId;
      }

      id = R.id.onboardingHorizontalGuidelineView;
      View onboardingHorizontalGuidelineView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingHorizontalGuidelineView == null) {
        break missingId;
      }

      // Taken from rootView with a cast instead of a lookup. A root that is not a ConstraintLayout
      // throws ClassCastException here, before the skip, subtitle and title lookups run.
      ConstraintLayout onboardingLayout = (ConstraintLayout) rootView;

      id = R.id.onboardingLayoutSkipImageView;
      ImageView onboardingLayoutSkipImageView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLayoutSkipImageView == null) {
        break missingId;
      }

      id = R.id.onboardingSubtitleTextView;
      TextView onboardingSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.onboardingTitleTextView;
      TextView onboardingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitleTextView == null) {
        break missingId;
      }

      return new LayoutOnboardingBinding((ConstraintLayout) rootView, onboardingArrowImageView,
          onboardingButtonTextView, onboardingHorizontalGuidelineView, onboardingLayout,
          onboardingLayoutSkipImageView, onboardingSubtitleTextView, onboardingTitleTextView);
    }
    // Resolves the numeric id to its resource name so the message identifies which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
