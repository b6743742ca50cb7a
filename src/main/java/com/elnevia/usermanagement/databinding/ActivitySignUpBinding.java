/*
 * Wraps the view tree of the activity_sign_up layout in one object whose public fields point at
 * every named view the sign-up screen needs. These include the name, email and password text
 * inputs with their Material wrapper layouts, the country picker, two checkbox rows, the progress
 * bar, the send button and the guidelines. Both inflate overloads build the tree from the layout
 * resource and hand it to bind. bind looks up each of the 23 required views in a fixed order and
 * either returns a fully populated binding or throws on the first missing one. The binding holds
 * only references into that tree.
 */
package com.elnevia.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnevia.usermanagement.R;
import com.elnevia.usermanagement.ui.view.CountryInputField;
import com.fenrera.resources.widget.CheckableImageView;

public final class ActivitySignUpBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the ViewBinding root type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView createAccountLoginButton;

  /**
   * The editable text fields are held separately from the TextInputLayout fields further down, so
   * text is read from these while the layout fields are used for wrapper-level settings such as
   * errors or hints.
   */
  @NonNull
  public final TextInputEditText inputEmail;

  @NonNull
  public final TextInputEditText inputFirstName;

  @NonNull
  public final TextInputEditText inputLastName;

  @NonNull
  public final TextInputEditText inputPasswordSignUp;

  @NonNull
  public final ConstraintLayout latestNews;

  @NonNull
  public final CheckableImageView latestNewsCheckBox;

  @NonNull
  public final TextView latestNewsTextView;

  /**
   * Guidelines are held as fields even though they draw nothing, so callers can reposition them at
   * runtime.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final ConstraintLayout privacyAndTC;

  @NonNull
  public final CheckableImageView privacyAndTCCheckbox;

  @NonNull
  public final TextView privacyAndTCTextView;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * Held as a plain View because nothing more specific is needed for a divider.
   */
  @NonNull
  public final View secondDivider;

  @NonNull
  public final AppCompatButton sendButton;

  /**
   * CountryInputField is a custom view from this module; the binding only keeps the reference and
   * does not set it up.
   */
  @NonNull
  public final CountryInputField signUpCountryInput;

  @NonNull
  public final TextInputLayout signUpEmail;

  @NonNull
  public final TextInputLayout signUpFirstName;

  @NonNull
  public final TextInputLayout signUpLastName;

  @NonNull
  public final TextInputLayout signupPasswordInputLayout;

  /**
   * Held as a plain View, so any toolbar-specific API needs a cast first.
   */
  @NonNull
  public final View toolbar;

  /**
   * Private: bind is the only caller, and it passes arguments in exactly this parameter order.
   * Swapping two arguments of the same type, such as the two Guidelines, would still compile but
   * would point fields at the wrong views.
   */
  private ActivitySignUpBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView createAccountLoginButton, @NonNull TextInputEditText inputEmail,
      @NonNull TextInputEditText inputFirstName, @NonNull TextInputEditText inputLastName,
      @NonNull TextInputEditText inputPasswordSignUp, @NonNull ConstraintLayout latestNews,
      @NonNull CheckableImageView latestNewsCheckBox, @NonNull TextView latestNewsTextView,
      @NonNull Guideline leftGuideline, @NonNull ConstraintLayout loginLayout,
      @NonNull ProgressBar loginProgress, @NonNull ConstraintLayout privacyAndTC,
      @NonNull CheckableImageView privacyAndTCCheckbox, @NonNull TextView privacyAndTCTextView,
      @NonNull Guideline rightGuideline, @NonNull View secondDivider,
      @NonNull AppCompatButton sendButton, @NonNull CountryInputField signUpCountryInput,
      @NonNull TextInputLayout signUpEmail, @NonNull TextInputLayout signUpFirstName,
      @NonNull TextInputLayout signUpLastName,
      @NonNull TextInputLayout signupPasswordInputLayout, @NonNull View toolbar) {
    this.rootView = rootView;
    this.createAccountLoginButton = createAccountLoginButton;
    this.inputEmail = inputEmail;
    this.inputFirstName = inputFirstName;
    this.inputLastName = inputLastName;
    this.inputPasswordSignUp = inputPasswordSignUp;
    this.latestNews = latestNews;
    this.latestNewsCheckBox = latestNewsCheckBox;
    this.latestNewsTextView = latestNewsTextView;
    this.leftGuideline = leftGuideline;
    this.loginLayout = loginLayout;
    this.loginProgress = loginProgress;
    this.privacyAndTC = privacyAndTC;
    this.privacyAndTCCheckbox = privacyAndTCCheckbox;
    this.privacyAndTCTextView = privacyAndTCTextView;
    this.rightGuideline = rightGuideline;
    this.secondDivider = secondDivider;
    this.sendButton = sendButton;
    this.signUpCountryInput = signUpCountryInput;
    this.signUpEmail = signUpEmail;
    this.signUpFirstName = signUpFirstName;
    this.signUpLastName = signUpLastName;
    this.signupPasswordInputLayout = signupPasswordInputLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches manually below, so the value passed to bind is the
    // layout root and not the parent, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the activity_sign_up root: on success it is cast to RelativeLayout, so any
   * other root type throws ClassCastException. Each lookup result is assigned to a typed local, so
   * a view found with the right id but a different class also throws ClassCastException before the
   * missing-view check is reached.
   */
  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Leaving this block by break means a lookup returned null; the only normal exit is the return
    // at its end, so the code after the block is reached only on failure.
    missingId: {
      // Twenty-three lookups run in this order and stop at the first null. If sendButton and
      // toolbar are both missing, only sendButton is reported, because it is checked seventeenth
      // and toolbar last.
      id = R.id.createAccountLoginButton;
      TextView createAccountLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountLoginButton == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputFirstName;
      TextInputEditText inputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstName == null) {
        break missingId;
      }

      id = R.id.inputLastName;
      TextInputEditText inputLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLastName == null) {
        break missingId;
      }

      id = R.id.inputPasswordSignUp;
      TextInputEditText inputPasswordSignUp = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordSignUp == null) {
        break missingId;
      }

      id = R.id.latestNews;
      ConstraintLayout latestNews = ViewBindings.findChildViewById(rootView, id);
      if (latestNews == null) {
        break missingId;
      }

      id = R.id.latestNewsCheckBox;
      CheckableImageView latestNewsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsCheckBox == null) {
        break missingId;
      }

      id = R.id.latestNewsTextView;
      TextView latestNewsTextView = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsTextView == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      // loginLayout is a ConstraintLayout in this layout, unlike the LinearLayout with the same
      // field name in the login reminder binding. Each binding class resolves the id against its
      // own tree and declares its own field type.
      id = R.id.loginLayout;
      ConstraintLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.loginProgress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.privacyAndTC;
      ConstraintLayout privacyAndTC = ViewBindings.findChildViewById(rootView, id);
      if (privacyAndTC == null) {
        break missingId;
      }

      id = R.id.privacyAndTCCheckbox;
      CheckableImageView privacyAndTCCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (privacyAndTCCheckbox == null) {
        break missingId;
      }

      id = R.id.privacyAndTCTextView;
      TextView privacyAndTCTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyAndTCTextView == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.sendButton;
      AppCompatButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.signUpCountryInput;
      CountryInputField signUpCountryInput = ViewBindings.findChildViewById(rootView, id);
      if (signUpCountryInput == null) {
        break missingId;
      }

      id = R.id.signUpEmail;
      TextInputLayout signUpEmail = ViewBindings.findChildViewById(rootView, id);
      if (signUpEmail == null) {
        break missingId;
      }

      id = R.id.signUpFirstName;
      TextInputLayout signUpFirstName = ViewBindings.findChildViewById(rootView, id);
      if (signUpFirstName == null) {
        break missingId;
      }

      id = R.id.signUpLastName;
      TextInputLayout signUpLastName = ViewBindings.findChildViewById(rootView, id);
      if (signUpLastName == null) {
        break missingId;
      }

      id = R.id.signupPasswordInputLayout;
      TextInputLayout signupPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every argument is non-null here, because each lookup above would have broken out of the
      // block otherwise.
      return new ActivitySignUpBinding((RelativeLayout) rootView, createAccountLoginButton,
          inputEmail, inputFirstName, inputLastName, inputPasswordSignUp, latestNews,
          latestNewsCheckBox, latestNewsTextView, leftGuideline, loginLayout, loginProgress,
          privacyAndTC, privacyAndTCCheckbox, privacyAndTCTextView, rightGuideline, secondDivider,
          sendButton, signUpCountryInput, signUpEmail, signUpFirstName, signUpLastName,
          signupPasswordInputLayout, toolbar);
    }
    // id still holds the failing lookup's id, and getResourceName turns it into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the first four lookups succeed and inputPasswordSignUp is absent, the
    // message ends with the resource name of R.id.inputPasswordSignUp.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
