/*
 * Sends an update for one "oneword" record to the server's update-oneword endpoint on a background
 * thread, parses the JSON reply into an UpdateOneWordResponse, and hands it back on the UI thread.
 * Each constructor records a single owner: one of four fragments, or a GoogleApiClient plus a
 * Context. doInBackground reads a fixed positional array of 29 strings, adds the signed-in user's
 * credentials, and drops most blank values, so only non-empty changes reach the server.
 * onPostExecute passes the result to whichever fragment is set. When the task was built with a
 * client, it instead publishes a wearable data item that records whether the update succeeded.
 */
package com.elnevia.android.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.elnevia.android.fragments.ChangeCapitalisationFragment;
import com.elnevia.android.fragments.MoveToHereFragment;
import com.elnevia.android.fragments.OptionalInformationFragment;
import com.elnevia.android.fragments.PrivacySettingsFragment;
import com.elnevia.android.models.UpdateOneWordResponse;
import com.elnevia.android.models.User;
import com.elnevia.android.util.AppConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Any failure inside doInBackground, including a short params array, an unreadable reply or a
 * network error, is caught there, so the task delivers null rather than throwing.
 */
public class UpdateOneWordTask extends AsyncTask<String, Void, UpdateOneWordResponse> {
	public final static String TAG = UpdateOneWordTask.class.getName();
	/**
	 * At most one of the four fragment fields is non-null, because every constructor sets its own
	 * fragment and clears the other three.
	 */
	ChangeCapitalisationFragment changeCapitalisationFragment;
	OptionalInformationFragment optionalInformationFragment;
	MoveToHereFragment moveToHereFragment;
	PrivacySettingsFragment privacySettingsFragment;
	/**
	 * Non-null only for the client constructor, which is also the only constructor that sets
	 * context; the fragment constructors leave context to be filled in doInBackground.
	 */
	GoogleApiClient googleApiClient;
	Context context;

	public UpdateOneWordTask(ChangeCapitalisationFragment fragment) {
		this.changeCapitalisationFragment = fragment;
		this.optionalInformationFragment = null;
		this.moveToHereFragment = null;
		this.privacySettingsFragment = null;
	}
	
	public UpdateOneWordTask(OptionalInformationFragment fragment) {
		this.optionalInformationFragment = fragment;
		this.changeCapitalisationFragment = null;
		this.moveToHereFragment = null;
		this.privacySettingsFragment = null;
	}
	
	public UpdateOneWordTask(MoveToHereFragment fragment) {
		this.moveToHereFragment = fragment;
		this.changeCapitalisationFragment = null;
		this.optionalInformationFragment = null;
		this.privacySettingsFragment = null;
	}
	
	public UpdateOneWordTask(PrivacySettingsFragment fragment) {
		this.privacySettingsFragment = fragment;
		this.changeCapitalisationFragment = null;
		this.optionalInformationFragment = null;
		this.moveToHereFragment = null;
	}
	
	public UpdateOneWordTask(GoogleApiClient client, Context context) {
		this.googleApiClient = client;
		this.privacySettingsFragment = null;
		this.changeCapitalisationFragment = null;
		this.optionalInformationFragment = null;
		this.moveToHereFragment = null;
		this.context = context;
	}

	@Override
	protected UpdateOneWordResponse doInBackground(String... params) {
		UpdateOneWordResponse response = null;

		try {

			HttpClient httpclient = AppConstants.getInstance().creatHttpClient();

			HttpPost httppost = new HttpPost(AppConstants.secureBaseUrl + "update-oneword");
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
			httppost.setHeader("Accept", "*/*");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("key", AppConstants.apiKey));
			nameValuePairs.add(new BasicNameValuePair("oneword", params[0]));

			// With no client, the task came from a fragment, so the context is taken from that
			// fragment's host activity. getActivity() can return null here, and the resulting
			// exception is caught below, giving a null result.
			if (this.googleApiClient == null) {
				this.context = getActivity().getApplicationContext();
			}
			User currentUser = AppConstants.getInstance().getCurrentUser(this.context);
			// With no signed-in user, the request goes out without email and password fields.
			if (currentUser != null)
			{
				nameValuePairs.add(new BasicNameValuePair("email", currentUser.getEmail()));
				nameValuePairs.add(new BasicNameValuePair("password", currentUser.getPassword()));
			}

			String newLatitude = params[1];
			String newLongitude = params[2];
			String newName = params[3];
			String newAddress1 = params[4];
			String newAddress2 = params[5];
			String newAddress3 = params[6];
			String newCity = params[7];
			String newCounty = params[8];
			String newPostCode = params[9];
			String newCountry = params[10];
			String newNotes = params[11];
			String newDeliveryNotes = params[12];
			String newWebsite = params[13];
			String newTelephone = params[14];
			String newEmail = params[15];
			String newFacebook = params[16];
			String newTwitter = params[17];
			String newGoogle = params[18];
			String newInstagram = params[19];
			String newLinkedin = params[20];
			String newPassword = params[21];
			String newCapitalisation = params[22];
			String newIsPrivate = params[23];
			String newPasswordAccess = params[24];
			String newUserAccess = params[25];
			String newAddEmails = params[26];
			String newAddNotify = params[27];
			String newRemoveEmails = params[28];

			// Only non-blank profile fields go into this JSON object. If every field is blank,
			// "{}" is still sent as new-info.
			JSONObject newInfo = new JSONObject();
			if (newName != null && !newName.equals("")) {
				newInfo.put("name", newName);
			}
			if (newAddress1 != null && !newAddress1.equals("")) {
				newInfo.put("address1", newAddress1);
			}
			if (newAddress2 != null && !newAddress2.equals("")) {
				newInfo.put("address2", newAddress2);
			}
			if (newAddress3 != null && !newAddress3.equals("")) {
				newInfo.put("address3", newAddress3);
			}
			if (newCity != null && !newCity.equals("")) {
				newInfo.put("city", newCity);
			}
			if (newCounty != null && !newCounty.equals("")) {
				newInfo.put("county", newCounty);
			}
			if (newPostCode != null && !newPostCode.equals("")) {
				newInfo.put("postcode", newPostCode);
			}
			if (newCountry != null && !newCountry.equals("")) {
				newInfo.put("country_id", newCountry);
			}
			if (newNotes != null && !newNotes.equals("")) {
				newInfo.put("notes", newNotes);
			}
			if (newDeliveryNotes != null && !newDeliveryNotes.equals("")) {
				newInfo.put("delivery_notes", newDeliveryNotes);
			}
			if (newWebsite != null && !newWebsite.equals("")) {
				newInfo.put("website", newWebsite);
			}
			if (newTelephone != null && !newTelephone.equals("")) {
				newInfo.put("telephone", newTelephone);
			}
			if (newEmail != null && !newEmail.equals("")) {
				newInfo.put("email", newEmail);
			}
			if (newFacebook != null && !newFacebook.equals("")) {
				newInfo.put("social_facebook", newFacebook);
			}
			if (newTwitter != null && !newTwitter.equals("")) {
				newInfo.put("social_twitter", newTwitter);
			}
			if (newGoogle != null && !newGoogle.equals("")) {
				newInfo.put("social_google", newGoogle);
			}
			if (newLinkedin != null && !newLinkedin.equals("")) {
				newInfo.put("social_linkedin", newLinkedin);
			}
			if (newInstagram != null && !newInstagram.equals("")) {
				newInfo.put("social_instagram", newInstagram);
			}

			// new-info is added whatever its contents, while the latitude, longitude,
			// capitalisation and access fields below are added only when non-blank.
			nameValuePairs.add(new BasicNameValuePair("new-info", newInfo.toString()));

			if (newLatitude != null && !newLatitude.equals("")) {
				nameValuePairs.add(new BasicNameValuePair("new-lat", newLatitude));
			}

			if (newLongitude != null && !newLongitude.equals("")) {
				nameValuePairs.add(new BasicNameValuePair("new-lng", newLongitude));
			}

			// Unlike the other fields, an empty password is still sent; only null leaves it out,
			// so "" can reach the server as a value.
			if (newPassword != null) {
				nameValuePairs.add(new BasicNameValuePair("new-oneword-password", newPassword));
			}

			if (newCapitalisation != null && !newCapitalisation.equals("")) {
				nameValuePairs.add(new BasicNameValuePair("new-capitalisation", newCapitalisation));
			}

			// The three privacy values travel as one comma-joined field, but only the first
			// decides whether it is sent. For example, "true", "false", "true" become
			// "true,false,true", and a null in either later slot is appended as the text "null".
			if (newIsPrivate != null && !newIsPrivate.equals("")) {
				StringBuffer newPrivacy = new StringBuffer();
				newPrivacy.append(newIsPrivate);
				newPrivacy.append(",");
				newPrivacy.append(newPasswordAccess);
				newPrivacy.append(",");
				newPrivacy.append(newUserAccess);
				nameValuePairs.add(new BasicNameValuePair("new-privacy", newPrivacy.toString()));
			}

			if (newAddEmails != null && !newAddEmails.equals("")) {
				nameValuePairs.add(new BasicNameValuePair("access-add-emails", newAddEmails));
			}

			if (newAddNotify != null && !newAddNotify.equals("")) {
				nameValuePairs.add(new BasicNameValuePair("access-add-notify", newAddNotify));
			}

			if (newRemoveEmails != null && !newRemoveEmails.equals("")) {
				nameValuePairs.add(new BasicNameValuePair("access-remove-emails", newRemoveEmails));
			}

			// The pairs are form-encoded as UTF-8 so non-ASCII names and addresses survive the
			// trip.
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			httppost.setEntity(urlEncodedFormEntity);
			HttpResponse resp = httpclient.execute(httppost);
			HttpEntity resEntity = resp.getEntity();

			// With no response body the result stays null; a body that Jackson cannot map also
			// leaves it null through the catch below.
			if (resEntity != null) {
				String str = EntityUtils.toString(resEntity);
				ObjectMapper om = new ObjectMapper();
				response = om.readValue(str, UpdateOneWordResponse.class);
			}
		}catch (SSLPeerUnverifiedException sslpue) {
			Log.e(TAG, "SSL Exception: " + Log.getStackTraceString(sslpue));
		} catch (Exception e) {
			Log.w(TAG, "API Exception: " + Log.getStackTraceString(e));

		}
		return response;
	}

	/**
	 * Runs on the UI thread after doInBackground and may receive null. Since only one owner is
	 * ever set, exactly one of the branches below normally fires.
	 */
	protected void onPostExecute(UpdateOneWordResponse response) {
		super.onPostExecute(response);
		if (this.changeCapitalisationFragment != null) {
			this.changeCapitalisationFragment.handleUpdate(response);
		}
		if (this.optionalInformationFragment != null) {
			this.optionalInformationFragment.handleUpdate(response);
		}
		if (this.moveToHereFragment != null) {
			this.moveToHereFragment.handleUpdate(response);
		}
		if (this.privacySettingsFragment != null) {
			this.privacySettingsFragment.handleUpdate(response);
		}
		// The client path reports back through the Wearable Data API rather than to a fragment.
		if(this.googleApiClient != null)
		{
			PutDataMapRequest dataMap = PutDataMapRequest.create("/what3words/oneWordUpdated");
			// The current date makes each put differ from the last, so the data item changes even
			// when the success flag repeats.
			dataMap.getDataMap().putString("date", new Date().toString());
			// Success is true only when a reply was parsed and its status is exactly "success"; a
			// null response or any other status is reported as false.
			if (response != null && response.getStatus().equals("success")) {
				dataMap.getDataMap().putBoolean("success", true);
			} else {
				dataMap.getDataMap().putBoolean("success", false);
			}
			PutDataRequest request = dataMap.asPutDataRequest();
			Wearable.DataApi.putDataItem(googleApiClient, request);
		}
	}

	/**
	 * Checks the fragment fields in a fixed order and returns the first one's host activity. It
	 * returns null when the task was built with the client constructor or when that fragment is
	 * detached.
	 */
	private Activity getActivity() {
		Activity activity = null;
		if (changeCapitalisationFragment != null) {
			activity = changeCapitalisationFragment.getActivity();
		} else if (optionalInformationFragment != null) {
			activity = optionalInformationFragment.getActivity();
		} else if (moveToHereFragment != null) {
			activity = moveToHereFragment.getActivity();
		} else if (privacySettingsFragment != null) {
			activity = privacySettingsFragment.getActivity();
		}
		return activity;
	}
}
