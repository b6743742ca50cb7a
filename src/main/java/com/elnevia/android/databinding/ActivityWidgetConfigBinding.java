/*
 * Wraps the widget configuration screen's layout and exposes its sixteen required child views as
 * final fields, with a LinearLayout root. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or hand an already inflated view straight to bind.
 * bind looks up every child by id in a fixed order and builds the instance only when all of them
 * are present. Otherwise it throws, naming the first id that was missing. Once built, an instance
 * only holds references and has no mutable state.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;
import com.fenrera.resources.widget.CheckableImageView;

public final class ActivityWidgetConfigBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; its type is LinearLayout because bind casts the inflated root
   * to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout blackBackgroundView;

  @NonNull
  public final CheckableImageView blackBgCheckView;

  @NonNull
  public final CheckableImageView blurBlackCheckView;

  @NonNull
  public final RelativeLayout blurBlackView;

  @NonNull
  public final CheckableImageView blurWhiteCheckView;

  @NonNull
  public final RelativeLayout blurWhiteView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final View divider;

  @NonNull
  public final Button mapTopBannerTextView;

  @NonNull
  public final View toolbar;

  @NonNull
  public final CheckableImageView transparentBlackCheckView;

  @NonNull
  public final RelativeLayout transparentBlackView;

  @NonNull
  public final CheckableImageView transparentWhiteCheckView;

  @NonNull
  public final RelativeLayout transparentWhiteView;

  @NonNull
  public final RelativeLayout whiteBackgroundView;

  @NonNull
  public final CheckableImageView whiteBgCheckView;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup returned a
   * view; no field of a built instance is null.
   */
  private ActivityWidgetConfigBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout blackBackgroundView, @NonNull CheckableImageView blackBgCheckView,
      @NonNull CheckableImageView blurBlackCheckView, @NonNull RelativeLayout blurBlackView,
      @NonNull CheckableImageView blurWhiteCheckView, @NonNull RelativeLayout blurWhiteView,
      @NonNull Button continueButton, @NonNull View divider, @NonNull Button mapTopBannerTextView,
      @NonNull View toolbar, @NonNull CheckableImageView transparentBlackCheckView,
      @NonNull RelativeLayout transparentBlackView,
      @NonNull CheckableImageView transparentWhiteCheckView,
      @NonNull RelativeLayout transparentWhiteView, @NonNull RelativeLayout whiteBackgroundView,
      @NonNull CheckableImageView whiteBgCheckView) {
    this.rootView = rootView;
    this.blackBackgroundView = blackBackgroundView;
    this.blackBgCheckView = blackBgCheckView;
    this.blurBlackCheckView = blurBlackCheckView;
    this.blurBlackView = blurBlackView;
    this.blurWhiteCheckView = blurWhiteCheckView;
    this.blurWhiteView = blurWhiteView;
    this.continueButton = continueButton;
    this.divider = divider;
    this.mapTopBannerTextView = mapTopBannerTextView;
    this.toolbar = toolbar;
    this.transparentBlackCheckView = transparentBlackCheckView;
    this.transparentBlackView = transparentBlackView;
    this.transparentWhiteCheckView = transparentWhiteCheckView;
    this.transparentWhiteView = transparentWhiteView;
    this.whiteBackgroundView = whiteBackgroundView;
    this.whiteBgCheckView = whiteBgCheckView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the view with no parent, so the root receives no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still create layout params
    // from the parent, while attaching stays under the explicit check below.
    View root = inflater.inflate(R.layout.activity_widget_config, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, not only one produced by inflate above.
   */
  @NonNull
  public static ActivityWidgetConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Any null lookup breaks out of this labeled block, which skips the return and falls through
    // to the throw while id still holds the failing id. For example, if continueButton is absent,
    // the first six lookups succeed, id is left as R.id.continueButton, and the nine later views
    // are never checked.
    missingId: {
      id = R.id.blackBackgroundView;
      RelativeLayout blackBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (blackBackgroundView == null) {
        break missingId;
      }

      id = R.id.blackBgCheckView;
      CheckableImageView blackBgCheckView = ViewBindings.findChildViewById(rootView, id);
      if (blackBgCheckView == null) {
        break missingId;
      }

      id = R.id.blurBlackCheckView;
      CheckableImageView blurBlackCheckView = ViewBindings.findChildViewById(rootView, id);
      if (blurBlackCheckView == null) {
        break missingId;
      }

      id = R.id.blurBlackView;
      RelativeLayout blurBlackView = ViewBindings.findChildViewById(rootView, id);
      if (blurBlackView == null) {
        break missingId;
      }

      id = R.id.blurWhiteCheckView;
      CheckableImageView blurWhiteCheckView = ViewBindings.findChildViewById(rootView, id);
      if (blurWhiteCheckView == null) {
        break missingId;
      }

      id = R.id.blurWhiteView;
      RelativeLayout blurWhiteView = ViewBindings.findChildViewById(rootView, id);
      if (blurWhiteView == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mapTopBannerTextView;
      Button mapTopBannerTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapTopBannerTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transparentBlackCheckView;
      CheckableImageView transparentBlackCheckView = ViewBindings.findChildViewById(rootView, id);
      if (transparentBlackCheckView == null) {
        break missingId;
      }

      id = R.id.transparentBlackView;
      RelativeLayout transparentBlackView = ViewBindings.findChildViewById(rootView, id);
      if (transparentBlackView == null) {
        break missingId;
      }

      id = R.id.transparentWhiteCheckView;
      CheckableImageView transparentWhiteCheckView = ViewBindings.findChildViewById(rootView, id);
      if (transparentWhiteCheckView == null) {
        break missingId;
      }

      id = R.id.transparentWhiteView;
      RelativeLayout transparentWhiteView = ViewBindings.findChildViewById(rootView, id);
      if (transparentWhiteView == null) {
        break missingId;
      }

      id = R.id.whiteBackgroundView;
      RelativeLayout whiteBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (whiteBackgroundView == null) {
        break missingId;
      }

      id = R.id.whiteBgCheckView;
      CheckableImageView whiteBgCheckView = ViewBindings.findChildViewById(rootView, id);
      if (whiteBgCheckView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type fails here
      // with a ClassCastException even when all sixteen children were found.
      return new ActivityWidgetConfigBinding((LinearLayout) rootView, blackBackgroundView,
          blackBgCheckView, blurBlackCheckView, blurBlackView, blurWhiteCheckView, blurWhiteView,
          continueButton, divider, mapTopBannerTextView, toolbar, transparentBlackCheckView,
          transparentBlackView, transparentWhiteCheckView, transparentWhiteView,
          whiteBackgroundView, whiteBgCheckView);
    }
    // Reached only through a break, so id is the lookup that returned null; getResourceName turns
    // the integer into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with some of its
    // views absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
