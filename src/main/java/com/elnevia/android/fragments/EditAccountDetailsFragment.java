/*
 * Shows the signed-in user's account details for editing and saves them through an UpdateUserTask
 * started with this fragment; handleUpdate receives the response. setup fills the fields from the
 * current User. saveChanges sends the edited values, using the stored password as the old one. On
 * success, handleUpdate copies the values into the User and saves it through AppPreferences.
 * Password changes are handed off to a separate activity.
 */
package com.elnevia.android.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.elnevia.android.R;
import com.elnevia.android.activities.ChangePasswordActivity_;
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

@EFragment(R.layout.fragment_edit_account_details)
public class EditAccountDetailsFragment extends Fragment{

	public static final String TAG = EditAccountDetailsFragment.class.getName();
	
	@ViewById(R.id.edit_account_email_address_field) EditText emailAddress;
	@ViewById(R.id.edit_account_first_name_field) EditText firstName;
	@ViewById(R.id.edit_account_last_name_field) EditText lastName;
	@ViewById(R.id.edit_account_phone_country_code) EditText phoneCountryCode;
	@ViewById(R.id.edit_account_phone_number) EditText phoneNumber;
	@ViewById(R.id.edit_account_email_reminders) CheckBox emailReminders;

	private ProgressDialog progress;
	private User user;
	
	@AfterViews
	void setup(){
		// Every method reads user, so a missing user fails here at once.
		user = AppConstants.getInstance().getCurrentUser(getActivity().getApplicationContext());
		if(user == null){
			throw new IllegalStateException("Edit account should never be visible if there is no current user!");
		}
		/* Initialise fields with existing user details. */
		String email = user.getEmail();
		String fname = user.getFirstname();
		String lname = user.getLastname();
		String code = user.getPhonearea();
		String num = user.getPhone();
		
		// Fields whose stored value is null are left as the layout sets them.
		if(email != null){
			emailAddress.setText(email);
		}
		if(fname != null){
			firstName.setText(fname);
		}
		if(lname != null){
			lastName.setText(lname);
		}
		if(code != null){
			phoneCountryCode.setText(code);
		}
		if(num != null){
			phoneNumber.setText(num);
		}
		
		// The email field is not sent on save (the stored email is sent instead), so tapping it
		// only shows a toast.
		emailAddress.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Toasts.centralToastLong(getActivity(), getString(R.string.cannot_change_email));
			}
			
		});
	}
	
	@Click(R.id.edit_account_change_password)
	void changePassword(){
		Intent intent = new Intent(getActivity(), ChangePasswordActivity_.class);
		getActivity().startActivity(intent);
	}
	
	@Click(R.id.edit_account_save_changes)
	void saveChanges(){
		// A new dialog is created on each tap and dismissed in handleUpdate. The task's arguments
		// are positional: email, old password, first name, last name, new password, area code,
		// phone number, email reminders. Nulls mark fields this screen does not edit.
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getString(R.string.saving_changes));
		progress.show();
		
		/* Update details and persist upon success. */
		new UpdateUserTask(this).execute(new String[]{
				user.getEmail(), 					/* Email address */
				user.getPassword(), 				/* Old password */
				firstName.getText().toString(), 	/* First name */
				lastName.getText().toString(), 		/* Last name */
				null, 							/* New password */
				phoneCountryCode.getText().toString(),			/* Area code */
				phoneNumber.getText().toString(),	/* Phone number */
				null								/* Email reminders */
		});
	}
	
	public void handleUpdate(UpdateUserResponse response){
		// The dialog is dismissed before any branch, so it closes on every outcome.
		progress.dismiss();
		
		if(response == null){
			/* Something went wrong, most likely the API is unavailable. */
			Messages.apiUnavailable(getActivity());
		}else{
			String error = response.getError();
			if(error != null){
				// A server-reported error is only logged; no toast is shown.
				Log.e(TAG, "error: " + error);
			}else{
				String status = response.getStatus();
				// Any status other than the exact string "success" shows the failure toast.
				if("success".equals(status)){
					/* record GA */
					EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
					easyTracker.send(MapBuilder.createEvent("Account", "Edited",
		                    null, null).build()
		            );
					
					/* Update locally. */
					user.setFirstname(firstName.getText().toString());
					user.setLastname(lastName.getText().toString());
					user.setPhonearea(phoneCountryCode.getText().toString());
					user.setPhone(phoneNumber.getText().toString());
					/* Persist new details. */
					AppPreferences prefs = new AppPreferences(getActivity().getApplicationContext());
					// Saves the User with the values just copied from the fields. Those values are
					// read again at response time, not taken from what saveChanges sent.
					prefs.setUser(user);
					Toasts.centralToastShort(getActivity(), getString(R.string.updated_details));
				}else{
					Toasts.centralToastShort(getActivity(), getString(R.string.problem_updating_details));
				}
			}
		}
	}
}
