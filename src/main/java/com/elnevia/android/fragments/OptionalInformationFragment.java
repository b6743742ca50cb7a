/*
 * Loads and edits the optional details of a OneWord whose key comes from the hosting activity's
 * intent. setup normalises the key and starts a PositionTask, and handlePosition fills the form
 * from the reply. The save button sends every field to an UpdateOneWordTask, and handleUpdate
 * reports the outcome. The progress field is shared by both flows: it is non-null only while a
 * request is pending, and both handlers dismiss it and set it back to null. onResume relies on
 * that to decide whether to reload.
 */
package com.elnevia.android.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.elnevia.android.R;
import com.elnevia.android.models.PositionResponse;
import com.elnevia.android.models.UpdateOneWordResponse;
import com.elnevia.android.models.WordInfo;
import com.elnevia.android.tasks.PositionTask;
import com.elnevia.android.tasks.UpdateOneWordTask;
import com.elnevia.android.util.Messages;
import com.elnevia.android.util.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_optional_information)
public class OptionalInformationFragment extends Fragment implements AdapterView.OnItemSelectedListener {

	public final static String TAG = OptionalInformationFragment.class.getName();

	private String existingOneWord;
	
	@ViewById(R.id.optional_information_sub_title)
	TextView subTitle;

	@ViewById(R.id.optional_information_description)
	EditText description;

	@ViewById(R.id.optional_information_address_one)
	EditText addressOne;

	@ViewById(R.id.optional_information_address_two)
	EditText addressTwo;

	@ViewById(R.id.optional_information_address_three)
	EditText addressThree;

	@ViewById(R.id.optional_information_city)
	EditText city;

	@ViewById(R.id.optional_information_county)
	EditText county;

	@ViewById(R.id.optional_information_postcode)
	EditText postcode;

	private String countryCode;

	@ViewById(R.id.optional_information_notes)
	EditText notes;

	@ViewById(R.id.optional_information_delivery_notes)
	EditText deliveryNotes;

	@ViewById(R.id.optional_information_website)
	EditText website;

	@ViewById(R.id.optional_information_telephone)
	EditText telephone;

	@ViewById(R.id.optional_information_email)
	EditText email;

	@ViewById(R.id.optional_information_facebook)
	EditText facebook;

	@ViewById(R.id.optional_information_twitter)
	EditText twitter;

	@ViewById(R.id.optional_information_googleplus)
	EditText googlePlus;

	@ViewById(R.id.optional_information_instagram)
	EditText instagram;

	@ViewById(R.id.optional_information_linkedin)
	EditText linkedIn;

	ProgressDialog progress;

	@AfterViews
	void setup() {
		// What is the key for this OneWord?
		Intent i = getActivity().getIntent();
		// The key must arrive as the "oneword" string extra. Without it the fragment throws and
		// cannot load anything.
		existingOneWord = i.getStringExtra("oneword");
		if (existingOneWord == null) {
			throw new IllegalStateException("Cannot change capitalisation for an unknown OneWord");
		}

		// It should have a starting asterisk, but just in case it doesn't
		if (existingOneWord.charAt(0) != '*') {
			existingOneWord = "*" + existingOneWord;
		}

		subTitle.setText(String.format(this.getString(R.string.optional_information_sub_title), existingOneWord));

		// @AfterViews runs before the first onResume, so this load has already set progress by the
		// time onResume checks it.
		loadOptionalInformation();
	}

	private void loadOptionalInformation() {
		// Show a progress dialog while we load
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getString(R.string.loading));
		progress.show();

		// Execute the task
		new PositionTask(this).execute(existingOneWord, null, null, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// A null progress means no request is pending. This is true on a resume after an earlier
		// load or save has finished, so each such resume fetches the details again and overwrites
		// unsaved edits.
		if (progress == null) {
			loadOptionalInformation();
		}
	}

	@Click(R.id.optional_information_cancel)
	void cancel() {
		Utils.hideSoftKeyboard(getActivity());
		getActivity().finish();
	}

	@Click(R.id.optional_information_save)
	void saveChanges() {
		// Remove the keyboard in case it is open
		Utils.hideSoftKeyboard(getActivity());

		// Show a progress dialog
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getString(R.string.updating_details));
		progress.show();

		// Execute the task
		new UpdateOneWordTask(this).execute(existingOneWord, null, null, description.getText().toString(), addressOne.getText().toString(), addressTwo.getText().toString(),
				addressThree.getText().toString(), city.getText().toString(), county.getText().toString(), postcode.getText().toString(), countryCode, notes.getText().toString(), deliveryNotes
						.getText().toString(), website.getText().toString(), telephone.getText().toString(), email.getText().toString(), facebook.getText().toString(), twitter.getText()
						.toString(), googlePlus.getText().toString(), instagram.getText().toString(), linkedIn.getText().toString(), null, null, null, null, null, null, null, null);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The country code is the 1-based position as a string, so position 0 gives "1" and
		// position 4 gives "5".
		countryCode = String.valueOf(position + 1);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		countryCode = null;
	}
	
    /**
     * Called with the PositionTask result. A null response is treated as the API being
     * unreachable. Otherwise only the first non-null of error, message and info is acted on, in
     * that order. If all three are null, the dialog is dismissed and the form stays unchanged.
     */
    public void handlePosition(PositionResponse res) {
    	
    	// Remove the progress dialog
    	if (progress != null) {
    		progress.dismiss();
    		progress = null;
    	}

    	// Check for a null response
    	if (res == null) {
    		Messages.apiUnavailable(this.getActivity());
    		return;
    	}
    	
    	String error = res.getError();
    	String message = res.getMessage();
    	WordInfo info = res.getInfo();

    	if (error != null) {
    		Log.w(TAG, "Unable to update OneWord: " + error);
    		Messages.updateFailed(getActivity());
    	} else if (message != null) {
    		// A server message with no error is shown as the same generic failure, without
    		// logging.
    		Messages.updateFailed(getActivity());
    	} else if (info != null) {
    		// Track the load
    		EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
    		// The analytics event is sent once per successful load, before any field is filled.
    		easyTracker.send(MapBuilder.createEvent("Account", "Edit Optional Informaion OneWord", null, null).build());
    		
    		// Each field is overwritten with the server value. countryCode is not restored from
    		// the response, so it keeps whatever selection was last reported.
    		description.setText(info.getName());
    		addressOne.setText(info.getAddress1());
    		addressTwo.setText(info.getAddress2());
    		addressThree.setText(info.getAddress3());
    		city.setText(info.getCity());
    		county.setText(info.getCounty());
    		postcode.setText(info.getPostcode());
    		notes.setText(info.getNotes());
    		deliveryNotes.setText(info.getDeliveryNotes());
    		website.setText(info.getWebsite());
    		telephone.setText(info.getTelephone());
    		email.setText(info.getEmail());
    		facebook.setText(info.getSocialFacebook());
    		twitter.setText(info.getSocialTwitter());
    		googlePlus.setText(info.getSocialGoogle());
    		instagram.setText(info.getSocialInstagram());
    		linkedIn.setText(info.getSocialLinkedIn());
    	}

    }
    
    /**
     * Called with the UpdateOneWordTask result. It uses the same precedence as handlePosition:
     * null response, then error, then message. Only after those does it check for the literal
     * status "success". Any other status falls through to the generic failure message.
     */
    public void handleUpdate(UpdateOneWordResponse res) {

    	// Remove the progress dialog
    	if (progress != null) {
    		progress.dismiss();
    		progress = null;
    	}

    	// Check for a null response
    	if (res == null) {
    		Messages.apiUnavailable(this.getActivity());
    		return;
    	}
    	
    	String status = res.getStatus();
    	String error = res.getError();
    	String message = res.getMessage();
    	
    	if (error != null) {
    		Log.w(TAG, "Unable to update OneWord: " + error);
    		Messages.updateFailed(getActivity());
    	} else if (message != null) {
    		Messages.updateFailed(getActivity());
    	} else if (status.equals("success")) {
    		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
    		alertDialogBuilder.setTitle(getString(R.string.update_possible));
    		// The dialog cannot be cancelled, so the OK button is the only way out. It closes the
    		// activity, returning the user to the previous screen after a successful save.
    		alertDialogBuilder.setMessage(getString(R.string.update_possible_info)).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    				dialog.dismiss();
    				getActivity().finish();
    				return;
    			}
    		});

    		AlertDialog alertDialog = alertDialogBuilder.create();
    		alertDialog.show();
    	} else {
    		Messages.updateFailed(getActivity());
    	}

    }
}
