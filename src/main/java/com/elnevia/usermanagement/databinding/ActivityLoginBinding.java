/*
 * Wraps the log-in screen's layout and exposes its root plus eleven child views as fields. Both
 * inflate overloads end in bind, which looks each child up by id in a fixed order. It builds the
 * binding when all are found and otherwise throws, naming the first id that was missing. The
 * fields are final and set once, so a binding always reflects the view tree it was bound to.
 */
package com.elnevia.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Holds typed references to the views of R.layout.activity_login. Instances come only from bind, which
 * checks every view first, so no field is ever null.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; typed RelativeLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fbSignInButton;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final FrameLayout googleSignInButton;

  /**
   * loginEmail and loginPassword are the TextInputLayout wrappers that carry hint and error
   * display; the typed text lives in loginInputEmail and loginInputPassword.
   */
  @NonNull
  public final TextInputLayout loginEmail;

  @NonNull
  public final TextInputEditText loginInputEmail;

  @NonNull
  public final TextInputEditText loginInputPassword;

  @NonNull
  public final TextInputLayout loginPassword;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final AppCompatButton signInEmailButton;

  @NonNull
  public final TextView signupButton;

  @NonNull
  public final View toolbar;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fbSignInButton, @NonNull TextView forgotPassword, @NonNull FrameLayout googleSignInButton, @NonNull TextInputLayout loginEmail, @NonNull TextInputEditText loginInputEmail, @NonNull TextInputEditText loginInputPassword, @NonNull TextInputLayout loginPassword, @NonNull ProgressBar loginProgress, @NonNull AppCompatButton signInEmailButton, @NonNull TextView signupButton, @NonNull View toolbar) {
    this.rootView = rootView;
    this.fbSignInButton = fbSignInButton;
    this.forgotPassword = forgotPassword;
    this.googleSignInButton = googleSignInButton;
    this.loginEmail = loginEmail;
    this.loginInputEmail = loginInputEmail;
    this.loginInputPassword = loginInputPassword;
    this.loginPassword = loginPassword;
    this.loginProgress = loginProgress;
    this.signInEmailButton = signInEmailButton;
    this.signupButton = signupButton;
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
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching. The parent still supplies layout params, and the manual
    // addView below keeps bind receiving the layout's own root, which inflating with true would
    // replace with the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and a null parent, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.fbSignInButton;
      // Lookups run in this order, so when several views are missing only the earliest is
      // reported: missing forgotPassword and signupButton yields a message naming forgotPassword.
      FrameLayout fbSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (fbSignInButton == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.googleSignInButton;
      FrameLayout googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.loginEmail;
      TextInputLayout loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.loginInputEmail;
      TextInputEditText loginInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginInputEmail == null) {
        break missingId;
      }

      id = R.id.loginInputPassword;
      TextInputEditText loginInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginInputPassword == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      TextInputLayout loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.loginProgress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.signInEmailButton;
      AppCompatButton signInEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (signInEmailButton == null) {
        break missingId;
      }

      id = R.id.signupButton;
      TextView signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException when the view passed to bind is not a RelativeLayout.
      return new ActivityLoginBinding((RelativeLayout) rootView, fbSignInButton, forgotPassword, googleSignInButton, loginEmail, loginInputEmail, loginInputPassword, loginPassword, loginProgress, signInEmailButton, signupButton, toolbar);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into a
    // package:type/entry name, such as one ending in id/loginEmail.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates through inflate, which returns bind's result directly, so a layout
    // lacking any of these ids fails at inflation rather than later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
