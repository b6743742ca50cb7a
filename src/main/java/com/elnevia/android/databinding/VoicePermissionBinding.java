/*
 * Binds a layout rooted in a ConstraintLayout with two buttons, two text views, an image view, two
 * plain views and a nested ConstraintLayout. bind looks up eight children by ID in a fixed order
 * and stops at the first absent one with a NullPointerException that names it. Otherwise bind
 * calls the private constructor, so every public field is non-null. The root is stored twice, as
 * rootView and as voicePermissionRoot. inflate builds the tree, may attach it to a parent, and
 * passes it to bind.
 */
package com.elnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.android.R;

public final class VoicePermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button askLaterButton;

  @NonNull
  public final View bgMicPermission;

  @NonNull
  public final ConstraintLayout bottomGroup;

  @NonNull
  public final ImageView ivMicLarge;

  @NonNull
  public final View topGuide;

  @NonNull
  public final TextView tvAllowAccess;

  @NonNull
  public final TextView tvVoiceSetup;

  /**
   * This is the same object as rootView. bind sets it from the root itself rather than finding it
   * by ID.
   */
  @NonNull
  public final ConstraintLayout voicePermissionRoot;

  @NonNull
  public final Button voiceSetupOkButton;

  private VoicePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button askLaterButton, @NonNull View bgMicPermission,
      @NonNull ConstraintLayout bottomGroup, @NonNull ImageView ivMicLarge, @NonNull View topGuide,
      @NonNull TextView tvAllowAccess, @NonNull TextView tvVoiceSetup,
      @NonNull ConstraintLayout voicePermissionRoot, @NonNull Button voiceSetupOkButton) {
    this.rootView = rootView;
    this.askLaterButton = askLaterButton;
    this.bgMicPermission = bgMicPermission;
    this.bottomGroup = bottomGroup;
    this.ivMicLarge = ivMicLarge;
    this.topGuide = topGuide;
    this.tvAllowAccess = tvAllowAccess;
    this.tvVoiceSetup = tvVoiceSetup;
    this.voicePermissionRoot = voicePermissionRoot;
    this.voiceSetupOkButton = voiceSetupOkButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the layout's root are not resolved, and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which throws NullPointerException when attachToParent is
    // true but parent is null.
    View root = inflater.inflate(R.layout.voice_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicePermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.askLaterButton;
      Button askLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (askLaterButton == null) {
        break missingId;
      }

      id = R.id.bgMicPermission;
      View bgMicPermission = ViewBindings.findChildViewById(rootView, id);
      if (bgMicPermission == null) {
        break missingId;
      }

      id = R.id.bottomGroup;
      ConstraintLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.ivMicLarge;
      ImageView ivMicLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivMicLarge == null) {
        break missingId;
      }

      // This ID and the next one use underscores, while their fields do not. The error message
      // shows the resource name, which ends in top_guide rather than topGuide.
      id = R.id.top_guide;
      View topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.tv_allow_access;
      TextView tvAllowAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowAccess == null) {
        break missingId;
      }

      id = R.id.tvVoiceSetup;
      TextView tvVoiceSetup = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceSetup == null) {
        break missingId;
      }

      // The root cast sits between lookups. If any of the first seven children is missing, that
      // NullPointerException is thrown first. Otherwise a root that is not a ConstraintLayout
      // throws ClassCastException here, before voiceSetupOkButton is checked.
      ConstraintLayout voicePermissionRoot = (ConstraintLayout) rootView;

      id = R.id.voiceSetupOkButton;
      Button voiceSetupOkButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceSetupOkButton == null) {
        break missingId;
      }

      return new VoicePermissionBinding((ConstraintLayout) rootView, askLaterButton,
          bgMicPermission, bottomGroup, ivMicLarge, topGuide, tvAllowAccess, tvVoiceSetup,
          voicePermissionRoot, voiceSetupOkButton);
    }
    // Example: askLaterButton and bgMicPermission are present and bottomGroup is missing. id is
    // R.id.bottomGroup when the break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
