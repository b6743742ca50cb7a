/*
 * Gives typed access to the fifteen named child views of the activity_edit_account layout and to
 * its RelativeLayout root. Either inflate method builds the view tree and passes it to bind. bind
 * looks up each required child by id in a fixed order and stores it in a public final field. The
 * first missing child stops the lookup, and bind throws a NullPointerException naming that child's
 * resource instead of returning a partly filled binding. The constructor is private and only bind
 * calls it, so every field of an existing instance is non-null.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnevia.usermanagement.R;
import com.elnevia.usermanagement.ui.view.CountryInputField;
import com.elnevia.usermanagement.ui.view.DeleteAccountPopup;
import com.fenrera.resources.widget.AccurateWidthTextView;

public final class ActivityEditAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView changePasswordButton;

  @NonNull
  public final CountryInputField countryInputField;

  @NonNull
  public final DeleteAccountPopup deleteAccountPopup;

  @NonNull
  public final AppCompatTextView deleteAccountTextView;

  @NonNull
  public final TextInputEditText editInputFirstName;

  @NonNull
  public final TextInputEditText editInputLastName;

  @NonNull
  public final FrameLayout errorMessageFrameLayout;

  @NonNull
  public final AccurateWidthTextView errorMessageTextView;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final TextView saveButton;

  /**
   * Typed as a plain View, so callers must cast it themselves to use anything beyond View methods.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextInputLayout updateEmail;

  @NonNull
  public final TextInputLayout updateFirstName;

  @NonNull
  public final TextInputLayout updateLastName;

  @NonNull
  public final ProgressBar updateProgress;

  private ActivityEditAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView changePasswordButton, @NonNull CountryInputField countryInputField,
      @NonNull DeleteAccountPopup deleteAccountPopup,
      @NonNull AppCompatTextView deleteAccountTextView,
      @NonNull TextInputEditText editInputFirstName, @NonNull TextInputEditText editInputLastName,
      @NonNull FrameLayout errorMessageFrameLayout,
      @NonNull AccurateWidthTextView errorMessageTextView, @NonNull TextView logoutButton,
      @NonNull TextView saveButton, @NonNull View toolbar, @NonNull TextInputLayout updateEmail,
      @NonNull TextInputLayout updateFirstName, @NonNull TextInputLayout updateLastName,
      @NonNull ProgressBar updateProgress) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.countryInputField = countryInputField;
    this.deleteAccountPopup = deleteAccountPopup;
    this.deleteAccountTextView = deleteAccountTextView;
    this.editInputFirstName = editInputFirstName;
    this.editInputLastName = editInputLastName;
    this.errorMessageFrameLayout = errorMessageFrameLayout;
    this.errorMessageTextView = errorMessageTextView;
    this.logoutButton = logoutButton;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
    this.updateEmail = updateEmail;
    this.updateFirstName = updateFirstName;
    this.updateLastName = updateLastName;
    this.updateProgress = updateProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build LayoutParams from, so
    // they are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies LayoutParams, and inflate then
    // returns the layout root itself rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_edit_account, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path below, with
    // id still set to the view that failed.
    missingId: {
      // id is set before each lookup so that a break leaves it naming the failing view. For
      // example, if only saveButton is absent, the nine views found before it are discarded and
      // the message names saveButton's id.
      id = R.id.changePasswordButton;
      TextView changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.countryInputField;
      CountryInputField countryInputField = ViewBindings.findChildViewById(rootView, id);
      if (countryInputField == null) {
        break missingId;
      }

      id = R.id.deleteAccountPopup;
      DeleteAccountPopup deleteAccountPopup = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountPopup == null) {
        break missingId;
      }

      id = R.id.deleteAccountTextView;
      AppCompatTextView deleteAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTextView == null) {
        break missingId;
      }

      id = R.id.editInputFirstName;
      TextInputEditText editInputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editInputFirstName == null) {
        break missingId;
      }

      id = R.id.editInputLastName;
      TextInputEditText editInputLastName = ViewBindings.findChildViewById(rootView, id);
      if (editInputLastName == null) {
        break missingId;
      }

      id = R.id.errorMessageFrameLayout;
      FrameLayout errorMessageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageFrameLayout == null) {
        break missingId;
      }

      id = R.id.errorMessageTextView;
      AccurateWidthTextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTextView == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.updateEmail;
      TextInputLayout updateEmail = ViewBindings.findChildViewById(rootView, id);
      if (updateEmail == null) {
        break missingId;
      }

      id = R.id.updateFirstName;
      TextInputLayout updateFirstName = ViewBindings.findChildViewById(rootView, id);
      if (updateFirstName == null) {
        break missingId;
      }

      id = R.id.updateLastName;
      TextInputLayout updateLastName = ViewBindings.findChildViewById(rootView, id);
      if (updateLastName == null) {
        break missingId;
      }

      id = R.id.updateProgress;
      ProgressBar updateProgress = ViewBindings.findChildViewById(rootView, id);
      if (updateProgress == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new ActivityEditAccountBinding((RelativeLayout) rootView, changePasswordButton,
          countryInputField, deleteAccountPopup, deleteAccountTextView, editInputFirstName,
          editInputLastName, errorMessageFrameLayout, errorMessageTextView, logoutButton,
          saveButton, toolbar, updateEmail, updateFirstName, updateLastName, updateProgress);
    }
    // getResourceName turns the int id into the readable package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws here, a layout that lacks any required view fails at bind time rather
    // than on later field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
