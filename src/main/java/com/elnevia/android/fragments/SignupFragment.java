/*
 * Collects a signup form, validates it locally and starts a UserSignupTask, then turns the task's
 * SignupResponse into field errors, alert dialogs or navigation. attemptSignup copies the fields
 * into instance strings and checks them. If they pass, it shows a progress dialog and runs the
 * task, which reports back through handleSignup; cancelSignup ends an attempt with no response.
 * The authTask field is the shared guard: while it is non-null a new attempt is ignored, and both
 * handleSignup and cancelSignup clear it and dismiss the progress dialog. onAttach requires the
 * hosting activity to implement MapActivityCallbacks.
 */
package com.elnevia.android.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elnevia.android.R;
import com.elnevia.android.models.SignupResponse;
import com.elnevia.android.tasks.UserSignupTask;
import com.elnevia.android.util.AppConstants;
import com.elnevia.android.util.Messages;
import com.elnevia.android.util.Utils;
import com.elnevia.android.widgets.Dialogs;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The generated subclass inflates fragment_signup and binds the ViewById fields before calling
 * setup, so those views are null until then.
 */
@EFragment(R.layout.fragment_signup)
public class SignupFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    public static final String TAG = SignupFragment.class.getName();

    /**
     * Non-null only while a signup request is in flight; attemptSignup returns early while it is
     * set.
     */
    private UserSignupTask authTask = null;

    /**
     * Created lazily by showProgress(true) and reset to null when dismissed, so the next attempt
     * builds a fresh dialog for the current activity.
     */
    private ProgressDialog progress = null;
    /**
     * Set from the attached activity in onAttach and swapped for placeholder callbacks in
     * onDetach; the completion dialog uses it to return to the map.
     */
    private MapActivityCallbacks callbacks;

    @ViewById(R.id.signup_email_address_field)
    EditText emailAddressField;

    @ViewById(R.id.signup_password_field)
    EditText passwordField;

    @ViewById(R.id.signup_confirm_password_field)
    EditText passwordConfirmationField;

    @ViewById(R.id.signup_country_field)
    Spinner countrySpinner;

    @ViewById(R.id.signup_first_name_field)
    EditText firstNameField;

    @ViewById(R.id.signup_last_name_field)
    EditText lastNameField;

    @ViewById(R.id.signup_accept_checkbox)
    CheckBox acceptTermsCheckbox;

    // Values of the form fields at the time of the signup attempt.
    private String email;
    private String password;
    private String passwordConfirmation;
    private String firstName;
    private String lastName;
    private String countryCode;

    public SignupFragment() {
    }

    @AfterViews
    void setup() {
        // action bar setup
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(false);

        // setup country spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.country_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(adapter);
        countrySpinner.setOnItemSelectedListener(this);
        // Spinner positions start at 0 while country codes start at 1, so code N sits at position
        // N - 1.
        countrySpinner.setSelection(AppConstants.UK_COUNTRY_CODE - 1);

        passwordConfirmationField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Either the custom action id or IME_NULL, which a hardware Enter key produces,
                // submits the form; returning true consumes the event so no default handling
                // follows.
                if (id == R.id.signup_form_signup_button || id == EditorInfo.IME_NULL) {
                    attemptSignup();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a clear message instead
            // of a later cast error.
            callbacks = (MapActivityCallbacks) activity;
        } catch (ClassCastException castException) {
            // The activity does not implement the callbacks.
            throw new ClassCastException("Activity must implement MapActivityCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        // Later clicks go to NavigationDrawerFragment.dummyCallbacks instead of the detached
        // activity.
        callbacks = NavigationDrawerFragment.dummyCallbacks;
        super.onDetach();
    }


    /**
     * Clicking on a link should launch a dialog to view the content of the term
     */
    @Click(R.id.signup_terms_link)
    void showTermsOfUse() {
        Utils.hideSoftKeyboard(getActivity());
        Dialogs.showTerms(getActivity());
    }

    /**
     * Clicking on a link should launch a dialog to view the content of the privacy policy
     */
    @Click(R.id.signup_privacy_policy_link)
    void privacyPolicy() {
        Utils.hideSoftKeyboard(getActivity());
        Dialogs.showPrivacy(getActivity());
    }

    /**
     * Calls attempt signup method when signup button is clicked
     */
    @Click(R.id.signup_form_signup_button)
    void signup() {
        Utils.hideSoftKeyboard(getActivity());
        attemptSignup();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Reverses the offset used in setup: position 0 gives countryCode "1", position 3 gives
        // "4".
        countryCode = String.valueOf(position + 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // If a signup then goes ahead, the null code is passed to the task as it is.
        countryCode = null;
    }

    /**
     * Attempts to sign up the account specified by the signup form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual signup attempt is made.
     */
    public void attemptSignup() {

        // Ignores repeat taps and Enter presses while a request runs, so at most one task exists
        // at a time.
        if (authTask != null) {
            return;
        }

        // Reset errors.
        emailAddressField.setError(null);
        passwordField.setError(null);
        passwordConfirmationField.setError(null);
        firstNameField.setError(null);
        lastNameField.setError(null);
        acceptTermsCheckbox.setError(null);

        // Store values at the time of the signup attempt.
        email = emailAddressField.getText().toString();
        password = passwordField.getText().toString();
        passwordConfirmation = passwordConfirmationField.getText().toString();
        firstName = firstNameField.getText().toString();
        lastName = lastNameField.getText().toString();

        // Every check below runs even after an earlier one fails, so all invalid fields get their
        // error text in one pass.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.error_field_required));
            focusView = passwordField;
            cancel = true;
        } else if (password.length() < 4) {
            passwordField.setError(getString(R.string.error_invalid_password));
            focusView = passwordField;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            emailAddressField.setError(getString(R.string.error_field_required));
            focusView = emailAddressField;
            cancel = true;
        } else if (!email.contains("@")) {
            emailAddressField.setError(getString(R.string.error_invalid_email));
            focusView = emailAddressField;
            cancel = true;
        }

        // Check for first name
        if (TextUtils.isEmpty(firstName)) {
            firstNameField.setError(getString(R.string.error_field_required));
            focusView = firstNameField;
            cancel = true;
        }

        // Check for last name
        if (TextUtils.isEmpty(lastName)) {
            lastNameField.setError(getString(R.string.error_field_required));
            focusView = lastNameField;
            cancel = true;
        }

        // Check that the confirmation password field actually contains the same thing as the password field
        if (!TextUtils.equals(password, passwordConfirmation)) {
            passwordConfirmationField.setError(getString(R.string.error_password_mismatch));
            focusView = passwordConfirmationField;
            cancel = true;
        }

        //check that the terms and condition is accepted
        if (!acceptTermsCheckbox.isChecked()) {
            // CheckBox inherits setError from TextView, so the error icon appears on the box
            // itself.
            acceptTermsCheckbox.setError(getString(R.string.error_accept_terms));
            focusView = acceptTermsCheckbox;
            cancel = true;
        }


        if (cancel) {
            // There was an error; don't attempt signup and focus the last
            // checked field with an error.
            focusView.requestFocus();
        } else {

            // Attempt signup on a background thread
            showProgress(true);

            // The task receives this fragment and the saved values in the order first name, last
            // name, email, password, country code; the confirmation is not sent.
            authTask = new UserSignupTask(this);
            authTask.execute(firstName, lastName, email, password, countryCode);
        }
    }

    /**
     * Shows or dismisses the signup progress dialog.
     */
    private void showProgress(boolean show) {
        if (show) {
            // Reuses an existing dialog, so a repeated show does not stack a second one.
            if (progress == null) {
                progress = new ProgressDialog(getActivity());
                progress.setMessage(getString(R.string.signing_up));
            }
            progress.show();
        } else {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * Callback function called by UserSignupTask with the server's response
     */
    public void handleSignup(SignupResponse response) {

        // Clearing the guard first lets the user retry after every outcome, including the early
        // returns below.
        authTask = null;
        showProgress(false);

        // The task can finish after the fragment has left its activity, and then nothing is shown.
        if (getActivity() == null) {
            return;
        }

        // A null response is treated as the service being unreachable, not as a form error.
        if (response == null) {
            Messages.apiUnavailable(getActivity());
            return;
        }

        String errorCode = response.getError();
        String status = response.getStatus();

        if (errorCode != null) {

            // Any error code marks the email field. Codes 51 and 52 also show the
            // missing-or-invalid-data dialog, 53 shows the already-registered dialog, and other
            // codes show no dialog.
            emailAddressField.setError(getString(R.string.error_invalid_email));
            emailAddressField.requestFocus();

            if ("51".equals(errorCode) || "52".equals(errorCode)) {

                // The dialog is not cancelable, so only its OK button closes it.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(getString(R.string.signup_error));
                alertDialogBuilder.setMessage(getString(R.string.signup_missing_invalid_data))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // if this button is clicked, close
                                dialog.dismiss();
                            }
                        });
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();

            } else if ("53".equals(errorCode)) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(getString(R.string.signup_error));
                alertDialogBuilder.setMessage(getString(R.string.signup_email_address_registered))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // if this button is clicked, close
                                dialog.dismiss();
                            }
                        });
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();
            }

        } else if (status != null && status.equals("verify")) {

            final Activity activity = getActivity();

            if (activity != null) {

                // A null root is used because the AlertDialog supplies its own container for the
                // view.
                View authCompleteView = LayoutInflater.from(activity).inflate(R.layout.dialog_fragment_signup_complete, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(authCompleteView);
                builder.setCancelable(false);

                final AlertDialog dialog = builder.create();

                // Both extras are read from the host activity's launching intent when the dialog
                // is built, not when the button is pressed.
                final String className = getActivity().getIntent().getStringExtra("activityOnSuccess");
                final Boolean fromBasket = getActivity().getIntent().getBooleanExtra("fromBasket", false);

                Button complete = (Button) authCompleteView.findViewById(R.id.finish_signup_button);
                complete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Exits in priority order: with fromBasket the activity finishes with
                        // result code 10001; with no class name the host returns to the map;
                        // otherwise the named activity is started.
                        if (fromBasket) {
                            Intent returnIntent = new Intent();
                            getActivity().setResult(10001, returnIntent);
                            getActivity().finish();
                        } else if (className == null) {
                            callbacks.goBackToMap(SignupFragment.this);
                        } else {
                            Class<?> cls = null;
                            try {
                                // className must be a fully qualified name, as Class.getName()
                                // produces.
                                cls = Class.forName(className);
                            } catch (ClassNotFoundException cnfe) {
                                Log.e(TAG, Log.getStackTraceString(cnfe));
                            }
                            Intent intent = new Intent(getActivity(), cls);
                            intent.putExtra("fromSignupSuccess", true);
                            // If the target already runs in this task, CLEAR_TOP closes the
                            // activities above it instead of adding a duplicate, and this activity
                            // then finishes.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });

                dialog.show();
            }
        } else {
            // Reached with neither an error code nor a "verify" status, such as a null status; the
            // email field is flagged as the fallback.
            emailAddressField.setError(getString(R.string.error_invalid_email));
            emailAddressField.requestFocus();
        }
    }

    /**
     * Ends an attempt with no response: clears the guard so attemptSignup runs again and closes
     * the progress dialog.
     */
    public void cancelSignup() {
        authTask = null;
        showProgress(false);
    }
}
