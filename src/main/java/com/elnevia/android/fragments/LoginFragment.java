/*
 * Drives the login screen: it validates the email and password fields, starts a UserLoginTask or
 * ResetPasswordTask with this fragment, and turns the returned User or ResetResponse into field
 * errors, dialogs or navigation. The authTask field is the shared in-flight marker: attemptLogin
 * and sendPasswordResetRequest do nothing while it is set, and handleLoginResponse and cancelLogin
 * clear it. On success, where the user goes next depends on the deeplink arguments read in setup
 * and on the extras of the hosting activity's intent. The host activity must implement
 * MapActivityCallbacks, which onAttach enforces.
 */
package com.elnevia.android.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.elnevia.android.R;
import com.elnevia.android.activities.SignupActivity_;
import com.elnevia.android.models.ResetResponse;
import com.elnevia.android.models.User;
import com.elnevia.android.tasks.ResetPasswordTask;
import com.elnevia.android.tasks.UserLoginTask;
import com.elnevia.android.util.AppConstants;
import com.elnevia.android.util.Messages;
import com.elnevia.android.util.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_login)
public class LoginFragment extends Fragment {

	public  static final String TAG = LoginFragment.class.getName();

	/**
	 * Non-null only while a login request is running; it blocks both a second login and a password
	 * reset until cleared.
	 */
	private UserLoginTask authTask = null;
	private String password;
	private String email;

	/**
	 * Shared by login and password reset; showProgress creates it lazily and nulls it on
	 * dismissal.
	 */
	private ProgressDialog progress = null;
	private MapActivityCallbacks callbacks;
	@ViewById(R.id.login_email_address_field)
	EditText emailAddressField;
	@ViewById(R.id.login_password_field)
	EditText passwordField;

	/**
	 * Filled from the fragment arguments in setup and read only after a successful login to choose
	 * the destination.
	 */
	private boolean isDeeplink = false;
	private String deeplinkAction;
	private String oneword;

	@AfterViews
	void setup() {
		// Set up the login form.
		// Going to login so hide the drop down menu
		ActionBar ab = getActivity().getActionBar();
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		ab.setDisplayShowTitleEnabled(false);

		passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
				// IME_NULL is the action id reported for a plain Enter key, so hardware Enter also
				// submits the form.
				if (id == R.id.login_button || id == EditorInfo.IME_NULL) {
					LoginFragment.this.attemptLogin();
					return true;
				}
				return false;
			}
		});

		// Missing arguments leave the defaults: not a deeplink, with a null action and oneword.
		final Bundle args = getArguments();
		if (args != null) {
			isDeeplink = args.getBoolean("deeplink", false);
			deeplinkAction = args.getString("action", null);
			oneword = args.getString("oneword", null);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callbacks = (MapActivityCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement MapActivityCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		// Swaps in the shared placeholder so that callbacks made after detaching do not reach the
		// old activity.
		callbacks = NavigationDrawerFragment.dummyCallbacks;
		super.onDetach();
	}

	@Click(R.id.login_login_button)
	void login() {
		Utils.hideSoftKeyboard(getActivity());
		attemptLogin();
	}

	@Click(R.id.login_signup_button)
	void signup() {
		// Forwards the same success-routing extras to the signup screen, so signup can finish the
		// same way a login here would.
		final Intent signup = new Intent(getActivity(), SignupActivity_.class);
		final String className = getActivity().getIntent().getStringExtra("activityOnSuccess");
		signup.putExtra("activityOnSuccess", className);
		final boolean fromBasket = getActivity().getIntent().getBooleanExtra("fromBasket", false);
		signup.putExtra("fromBasket", fromBasket);
		getActivity().startActivity(signup);
	}

	@Click(R.id.login_password_reset_button)
	void sendPasswordResetRequest() {
		// Skipped entirely while a login is in flight; the reset itself does not set authTask, so
		// repeated taps can start several reset tasks.
		if (authTask == null) {
			// Reset errors.
			emailAddressField.setError(null);
			passwordField.setError(null);

			// Store values at the time of the reset attempt.
			email = emailAddressField.getText().toString();

			boolean cancel = false;
			View focusView = null;

			if (TextUtils.isEmpty(email)) {
				// There was an error, don't send the request and focus the email field.
				emailAddressField.setError(getString(R.string.error_field_required));
				focusView = emailAddressField;
				cancel = true;
			}

			if (cancel) {
				focusView.requestFocus();
			} else {
				showProgress(true, getString(R.string.password_reset));
				new ResetPasswordTask(LoginFragment.this).execute(email);
			}
		}
	}

	/**
	 * Validation runs password first and email second, so when both fail the email field wins
	 * focus: an empty email with password "abc" shows both errors and focuses the email field.
	 */
	public void attemptLogin() {
		if (authTask != null) {
			return;
		}

		// Reset errors.
		emailAddressField.setError(null);
		passwordField.setError(null);

		// Store values at the time of the login attempt.
		email = emailAddressField.getText().toString();
		password = passwordField.getText().toString();

		boolean cancel = false;
		View focusView = null;

		// Check for a valid password.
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



		if (cancel) {
			// There was an error, don't attempt login and focus the first form field with an error.
			focusView.requestFocus();
		} else {
			// Show a progress dialog and kick off a background task to perform the user login attempt.
			showProgress(true, getString(R.string.logging_in));
			// The task receives this fragment so that the result can be delivered back through
			// handleLoginResponse or cancelLogin.
			authTask = new UserLoginTask(this);
			authTask.execute(email, password);
		}
	}



	private void showProgress(final boolean show, final String message) {
		if (show) {
			// An existing dialog is reused unchanged, so its original message stays even if a
			// different one is passed.
			if (progress == null) {
				progress = new ProgressDialog(getActivity());
				progress.setMessage(message);
			}
			progress.show();
		} else {
			progress.dismiss();
			progress = null;
		}
	}

	/**
	 * A non-null message takes priority over the status; only a null message together with status
	 * "success" counts as a login.
	 */
	public void handleLoginResponse(final User response) {
		authTask = null;
		showProgress(false, null);

		if (response == null) {
			Messages.apiUnavailable(getActivity());
			return;
		}

		final String message = response.getMessage();
		final String status = response.getStatus();

		if (message != null) {
			// Only this exact server message gets the verification dialog; "Authentication:
			// failed" and every other message show the incorrect-password error.
			if (message.equals("Authentication: user not verified")) {
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
				alertDialogBuilder.setTitle(getString(R.string.verify_account));
				alertDialogBuilder.setMessage(getString(R.string.verify_account_info)).setCancelable(false).setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						});
				final AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
			else if (message.equals("Authentication: failed")) {
				passwordField.setError(getString(R.string.error_incorrect_password));
				passwordField.requestFocus();
			}
			else {
				passwordField.setError(getString(R.string.error_incorrect_password));
				passwordField.requestFocus();
			}
		}
		else if (status != null && status.equals("success")) {
			// Success!

			AppConstants.getInstance().loginUser(getActivity().getApplicationContext(), response, password);

			// Give Crashlytics user details
			Crashlytics.setUserIdentifier(emailAddressField.getText().toString());
			Crashlytics.setUserEmail(emailAddressField.getText().toString());

			final String className = getActivity().getIntent().getStringExtra("activityOnSuccess");
			final Boolean fromBasket = getActivity().getIntent().getBooleanExtra("fromBasket", false);
			// Routing order on success: deeplink first, then the basket flow, then the named
			// activity, and otherwise the map.
			if (isDeeplink) {
				if ("myaccount".equals(deeplinkAction)) {
					final AccountFragment accountFragment = new AccountFragment_();
					accountFragment.setOneword(oneword);
					callbacks.makeMainFragment(accountFragment, false);
				} else {
					callbacks.goBackToMap(this);
				}
			}

			else if(fromBasket) {
				final Intent returnIntent = new Intent();
				// Result code 10000 tells the calling activity that the login came from the basket
				// flow.
				getActivity().setResult(10000, returnIntent);
				getActivity().finish();
			}

			else if (className == null) {
				// No Activity specified, just go back to the map
				callbacks.goBackToMap(this);

			} else {
				// The class name comes from the "activityOnSuccess" intent extra; a lookup failure
				// is logged.
				Class<?> c = null;
				try {
					c = Class.forName(className);
				}
				catch (final ClassNotFoundException cnfe) {
					Log.e(TAG, Log.getStackTraceString(cnfe));
				}

				final Intent intent = new Intent(getActivity(), c);
				intent.putExtra("fromLoginSuccess", true);
				// Brings an existing instance of the target to the top and flags it with
				// fromLoginSuccess.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent);
				getActivity().finish();
			}
		}

		else {
			passwordField.setError(getString(R.string.error_incorrect_password));
			passwordField.requestFocus();
		}
	}

	/**
	 * Clears the in-flight marker so that the form accepts a new attempt.
	 */
	public void cancelLogin() {
		// Reset the login state
		authTask = null;
		showProgress(false, null);
	}

	/**
	 * Leaves authTask alone because the reset never set it. Every non-null response ends in the
	 * same titled dialog, and only the message text varies.
	 */
	public void handlePasswordResetSent(ResetResponse response) {
		showProgress(false, null);
		if (response == null) {
			Messages.apiUnavailable(getActivity());
			return;
		}

		final String message = response.getMessage();
		final String status = response.getStatus();
		String dialogMessage = "";

		if (message != null) {
			// Any other non-null message falls back to the generic failure text.
			if (message.equals("User not found")) {
				dialogMessage = getString(R.string.forgotten_user_not_found);
			} else {
				dialogMessage = getString(R.string.generic_request_failure);
			}
		} else if (status != null && status.equals("success")) {
			dialogMessage = getString(R.string.password_request_sent_check_email);
		} else {
			dialogMessage = getString(R.string.generic_request_failure);
		}

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setTitle(getString(R.string.password_request_sent_title));
		alertDialogBuilder.setMessage(dialogMessage).setCancelable(false).setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});
		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

}
