/*
 * Lets the signed-in user change their password. attemptChange checks the three fields locally,
 * then starts an UpdateUserTask with this fragment, and handleUpdate receives the response.
 * updateTask also serves as an in-flight flag: it is set when the request starts and cleared in
 * handleUpdate, so repeated taps or Enter presses send at most one request at a time. The progress
 * dialog covers the same window. On success the new password is written to the current User and
 * saved through AppPreferences.
 */
package com.elnevia.android.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.elnevia.android.R;
import com.elnevia.android.models.UpdateUserResponse;
import com.elnevia.android.models.User;
import com.elnevia.android.tasks.UpdateUserTask;
import com.elnevia.android.util.AppConstants;
import com.elnevia.android.util.AppPreferences;
import com.elnevia.android.util.Messages;
import com.elnevia.android.util.Toasts;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_change_password)
public class ChangePasswordFragment extends Fragment{

	public static final String TAG = ChangePasswordFragment.class.getName();
	
	@ViewById(R.id.change_password_existing_password) EditText existingPassword;
	@ViewById(R.id.change_password_new_password) EditText newPassword;
	@ViewById(R.id.change_password_confirm_password) EditText confirmPassword;
	
	private UpdateUserTask updateTask = null;

	/**
	 * These hold what the fields contained when attemptChange ran. handleUpdate stores the new
	 * password from here rather than reading the view again.
	 */
	private String oldPassword, password, passwordConfirmation;
	private User user;
	private ProgressDialog progress = null;
	
	@AfterViews
	void setup(){
		// Every later step reads user, so a missing user fails here at once.
		user = AppConstants.getInstance().getCurrentUser(getActivity().getApplicationContext());
		if(user == null){
			throw new IllegalStateException("Change password should never be visible if there is no current user!");
		}
		
		confirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
				// Either the field's own IME action or a plain Enter key (IME_NULL) submits the
				// form. Other actions return false so the default handling runs.
				if (id == R.id.change_password_save_changes || id == EditorInfo.IME_NULL) {
					attemptChange();
					return true;
				}
				return false;
			}
		});
	}
	
	@Click(R.id.change_password_save_changes)
	void attemptChange(){
		// A request is already running, so the tap is ignored.
		if(updateTask != null){
			return;
		}
		
		existingPassword.setError(null);
		newPassword.setError(null);
		confirmPassword.setError(null);
		
		oldPassword = existingPassword.getText().toString();
		password = newPassword.getText().toString();
		passwordConfirmation = confirmPassword.getText().toString();
		
		boolean cancel = false;
		View focusView = null;

		// Each field fails when it is empty or shorter than 4 characters. Each later check
		// overwrites focusView, so focus lands on the last failing field: a short old password
		// together with a blank confirmation focuses the confirmation.
		if (TextUtils.isEmpty(oldPassword)) {
			existingPassword.setError(getString(R.string.error_field_required));
			focusView = existingPassword;
			cancel = true;
		} else if (oldPassword.length() < 4) {
			existingPassword.setError(getString(R.string.error_invalid_password));
			focusView = existingPassword;
			cancel = true;
		}

		if (TextUtils.isEmpty(password)) {
			newPassword.setError(getString(R.string.error_field_required));
			focusView = newPassword;
			cancel = true;
		} else if (password.length() < 4) {
			newPassword.setError(getString(R.string.error_invalid_password));
			focusView = newPassword;
			cancel = true;
		}

		if (TextUtils.isEmpty(passwordConfirmation)) {
			confirmPassword.setError(getString(R.string.error_field_required));
			focusView = confirmPassword;
			cancel = true;
		} else if (passwordConfirmation.length() < 4) {
			confirmPassword.setError(getString(R.string.error_invalid_password));
			focusView = confirmPassword;
			cancel = true;
		}
		
		// This runs even after the length checks above, so its message can replace theirs. An old
		// password "abc" that differs from the stored one ends up showing the mismatch error.
		if(!TextUtils.equals(oldPassword, user.getPassword())){
			existingPassword.setError(getString(R.string.error_password_mismatch));
			focusView = existingPassword;
			cancel = true;
		}
		
		if(!TextUtils.equals(password, passwordConfirmation)){
			confirmPassword.setError(getString(R.string.error_password_mismatch));
			focusView = confirmPassword;
			cancel = true;
		}
		
		if(cancel){
			focusView.requestFocus();
		}else{
			showProgress(true);
			updateTask = new UpdateUserTask(this);
			// The arguments are positional: email, old password, first name, last name, new
			// password, area code, phone number, email reminders. Nulls mark fields this screen
			// does not edit.
			updateTask.execute(new String[]{user.getEmail(), oldPassword, null /* First name */, null /* Last name */, password, null /* Area code */, null/* Phone number */, null /* Email reminders */});
		}
	}
	
	private void showProgress(boolean show){
		if(show){
			// The dialog is built lazily. Hiding it dismisses it and drops the reference, so the
			// next show creates a fresh one.
			if(progress == null){
				progress = new ProgressDialog(getActivity());
				progress.setMessage(getString(R.string.saving_changes));
			}
			progress.show();
		}else{
			progress.dismiss();
			progress = null;
		}
	}
	
	public void handleUpdate(UpdateUserResponse response){
		// Clearing the task first lets attemptChange start a new request, whatever the outcome.
		updateTask = null;
		
		showProgress(false);
		
		if(response == null){
			/* Something went wrong, most likely the API is unavailable. */
			Messages.apiUnavailable(getActivity());
		}else{
			String error = response.getError();
			// A server-reported error is only logged; no toast is shown in this branch.
			if(error != null){
				Log.e(TAG, "error: " + error);
			}else{
				String status = response.getStatus();
				// Only the exact status "success" counts. Any other status shows the failure
				// toast.
				if("success".equals(status)){
					/* record GA */
					EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
					easyTracker.send(MapBuilder.createEvent("Account", "Change Password",
		                    null, null).build()
		            );
					
					/* Update locally. */
					user.setPassword(password);
					/* Persist the user. */
					AppPreferences prefs = new AppPreferences(getActivity().getApplicationContext());
					prefs.setUser(user);
					Toasts.centralToastShort(getActivity(), getString(R.string.update_password));
				}else{
					Toasts.centralToastShort(getActivity(), getString(R.string.problem_updating_password));
				}
			}
		}
		
	}
	
}
