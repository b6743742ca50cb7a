/*
 * View binding for the change-password screen. It exposes the screen's button, its three password
 * inputs with their layouts, a progress bar and a toolbar as public final fields. getRoot returns
 * the RelativeLayout root. inflate inflates without attaching, adds the root to the parent only
 * when asked, and then hands off to bind. bind looks up each view by id under the root in a fixed
 * order and builds the binding only when all nine are found. The first absent id ends the lookups
 * and is reported in a NullPointerException.
 */
package com.elnevia.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnevia.usermanagement.R;

/**
 * Holds typed references to the views of R.layout.activity_change_password. Instances come only from bind, which
 * checks every view first, so no field is ever null.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton changePasswordButton;

  @NonNull
  public final TextInputEditText confirmPasswordInput;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final TextInputEditText newPasswordInput;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final TextInputEditText oldPasswordInput;

  @NonNull
  public final TextInputLayout oldPasswordLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Held as a plain View; bind only checks that a view with this id exists and does not check its
   * class.
   */
  @NonNull
  public final View toolbar;

  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton changePasswordButton, @NonNull TextInputEditText confirmPasswordInput, @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextInputEditText newPasswordInput, @NonNull TextInputLayout newPasswordLayout, @NonNull TextInputEditText oldPasswordInput, @NonNull TextInputLayout oldPasswordLayout, @NonNull ProgressBar progressBar, @NonNull View toolbar) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.confirmPasswordInput = confirmPasswordInput;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.newPasswordInput = newPasswordInput;
    this.newPasswordLayout = newPasswordLayout;
    this.oldPasswordInput = oldPasswordInput;
    this.oldPasswordLayout = oldPasswordLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view given to bind, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, a container's layout params are not applied, and the caller must attach the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back rather than the parent,
    // because bind needs that root; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.changePasswordButton;
      // The view is searched for among rootView's descendants. A view with this id but of another
      // class fails with ClassCastException here, not with the missing-view error.
      AppCompatButton changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        // Leaving the labelled block skips the constructor, and id still holds the failed lookup
        // for the error below.
        break missingId;
      }

      id = R.id.confirmPasswordInput;
      TextInputEditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLayout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordInput;
      TextInputEditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.newPasswordLayout;
      TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.oldPasswordInput;
      TextInputEditText oldPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordInput == null) {
        break missingId;
      }

      id = R.id.oldPasswordLayout;
      TextInputLayout oldPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a prior check, so a root of another class
      // throws ClassCastException here.
      return new ActivityChangePasswordBinding((RelativeLayout) rootView, changePasswordButton, confirmPasswordInput, confirmPasswordLayout, newPasswordInput, newPasswordLayout, oldPasswordInput, oldPasswordLayout, progressBar, toolbar);
    }
    // getResourceName turns the numeric id into its resource name for the message. Example: if
    // oldPasswordInput is absent, the five lookups before it have succeeded, the last three are
    // never tried, and the message names oldPasswordInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
