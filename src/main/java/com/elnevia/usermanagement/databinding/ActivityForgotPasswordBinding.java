/*
 * Wraps the forgot-password screen's layout and exposes its root plus seven child views as fields.
 * The one-argument inflate delegates to the three-argument one, which inflates
 * R.layout.activity_forgot_password and hands the root to bind. bind looks each child up by id in
 * a fixed order, and either builds the binding or throws, naming the first id it could not find.
 */
package com.elnevia.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnevia.usermanagement.R;

/**
 * Holds typed references to the views of R.layout.activity_forgot_password. Instances come only from bind, which
 * checks every view first, so no field is ever null.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; typed RelativeLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView confirmationMsg;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatButton sendEmailButton;

  @NonNull
  public final LinearLayout sendEmailContainer;

  @NonNull
  public final View toolbar;

  private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView, @NonNull TextView confirmationMsg, @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailLayout, @NonNull ProgressBar progress, @NonNull AppCompatButton sendEmailButton, @NonNull LinearLayout sendEmailContainer, @NonNull View toolbar) {
    this.rootView = rootView;
    this.confirmationMsg = confirmationMsg;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.progress = progress;
    this.sendEmailButton = sendEmailButton;
    this.sendEmailContainer = sendEmailContainer;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return type, so callers get the RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching. The parent still supplies layout params, and the manual
    // addView below keeps bind receiving the layout's own root, which inflating with true would
    // replace with the parent.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and a null parent, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.confirmationMsg;
      // A null result means no view with this id was found, and the break skips the constructor
      // call.
      TextView confirmationMsg = ViewBindings.findChildViewById(rootView, id);
      if (confirmationMsg == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sendEmailButton;
      AppCompatButton sendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton == null) {
        break missingId;
      }

      id = R.id.sendEmailContainer;
      LinearLayout sendEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException when the view passed to bind is not a RelativeLayout.
      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, confirmationMsg, emailEditText, emailLayout, progress, sendEmailButton, sendEmailContainer, toolbar);
    }
    // Reached only by a break, so id still holds the failed lookup's id: a missing emailLayout
    // gives a message ending in id/emailLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
