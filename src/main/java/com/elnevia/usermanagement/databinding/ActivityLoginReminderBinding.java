/*
 * Wraps the view tree of the activity_login_reminder layout so its views can be reached through
 * typed fields instead of repeated id lookups. Both inflate overloads build the tree from the
 * layout resource and pass it to bind. bind resolves every required child, then either builds the
 * binding or throws, naming the first id it could not find. An instance holds only references into
 * that tree, and each field stays non-null for the binding's lifetime.
 */
package com.elnevia.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevia.usermanagement.R;
import com.fenrera.resources.widget.DynamicImageView;

public final class ActivityLoginReminderBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, so callers get the root already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout emailSignUpButton;

  @NonNull
  public final FrameLayout fbSignInButton;

  @NonNull
  public final FrameLayout googleSignInButton;

  @NonNull
  public final DynamicImageView image;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final LinearLayout reminderInfo;

  @NonNull
  public final TextView signInButton;

  @NonNull
  public final TextView signUpButton;

  @NonNull
  public final AppCompatTextView textImageHint;

  /**
   * Held as a plain View, so callers must cast it before using any toolbar-specific API.
   */
  @NonNull
  public final View toolbar;

  /**
   * Private so that instances come only from bind, which has already rejected any null lookup
   * result.
   */
  private ActivityLoginReminderBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout emailSignUpButton, @NonNull FrameLayout fbSignInButton,
      @NonNull FrameLayout googleSignInButton, @NonNull DynamicImageView image,
      @NonNull LinearLayout loginLayout, @NonNull LinearLayout reminderInfo,
      @NonNull TextView signInButton, @NonNull TextView signUpButton,
      @NonNull AppCompatTextView textImageHint, @NonNull View toolbar) {
    this.rootView = rootView;
    this.emailSignUpButton = emailSignUpButton;
    this.fbSignInButton = fbSignInButton;
    this.googleSignInButton = googleSignInButton;
    this.image = image;
    this.loginLayout = loginLayout;
    this.reminderInfo = reminderInfo;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
    this.textImageHint = textImageHint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and adds the view afterwards, so root is the inflated layout itself
    // and not the parent; a non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_login_reminder, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: it is cast to RelativeLayout on success, so a
   * different root type fails with ClassCastException. A child found with the right id but the
   * wrong class also fails with ClassCastException at its assignment, not with the missing-view
   * message.
   */
  @NonNull
  public static ActivityLoginReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Labeled block: a null lookup breaks out to the throw below while id still holds the failing
    // id. When every lookup succeeds, the method returns from inside the block, so the throw runs
    // only on failure.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If image and toolbar are both
      // absent, only image is reported, because it is checked fourth and toolbar tenth.
      id = R.id.emailSignUpButton;
      FrameLayout emailSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSignUpButton == null) {
        break missingId;
      }

      id = R.id.fbSignInButton;
      FrameLayout fbSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (fbSignInButton == null) {
        break missingId;
      }

      id = R.id.googleSignInButton;
      FrameLayout googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.image;
      DynamicImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.reminderInfo;
      LinearLayout reminderInfo = ViewBindings.findChildViewById(rootView, id);
      if (reminderInfo == null) {
        break missingId;
      }

      id = R.id.signInButton;
      TextView signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      TextView signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.textImageHint;
      AppCompatTextView textImageHint = ViewBindings.findChildViewById(rootView, id);
      if (textImageHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLoginReminderBinding((RelativeLayout) rootView, emailSignUpButton,
          fbSignInButton, googleSignInButton, image, loginLayout, reminderInfo, signInButton,
          signUpButton, textImageHint, toolbar);
    }
    // Converts the int id into its full package:type/name resource name, so the message shows
    // which view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only emailSignUpButton is found, id still holds R.id.fbSignInButton, and the
    // message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
