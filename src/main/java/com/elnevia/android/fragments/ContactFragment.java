/*
 * Handles the two actions of the contact screen: composing an email to the app's contact address,
 * and asking the host to show the FAQ.
 */
package com.elnevia.android.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;

import com.elnevia.android.R;
import com.elnevia.android.activities.MapActivity;
import com.elnevia.android.util.AppConstants;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_contact)
public class ContactFragment extends Fragment{

	public ContactFragment() {
	}

	@AfterViews
	void setup(){
	}
	
	@Click(R.id.contact_email_us)
	void email(){
		// A mailto: URI used with ACTION_SENDTO limits the chooser to apps that handle email.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", AppConstants.contactUsEmailAddress, null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_email_subject));
		startActivity(Intent.createChooser(emailIntent, getString(R.string.email_chooser)));
	}
	
	@Click(R.id.contact_faq)
	void faq(){
		Activity activity = getActivity();
		// Only a MapActivity host can show the FAQ. Under any other host the click does nothing.
		if(activity instanceof MapActivity){
			((MapActivity)activity).showFAQ();
		}
	}
}
