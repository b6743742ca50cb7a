/*
 * Runs a search request for a place string in the background and routes the parsed
 * PositionResponse to whichever screen started it. Each constructor sets one of four receivers and
 * leaves the rest null. getActivity reads those fields to find the context for preferences and the
 * user, and onPostExecute reads them to find the target for the result. The form carries the API
 * key, the search string and the saved location language. When present, it also carries a one-word
 * password, the user's credentials, a position pair and an autocomplete value. A failure is logged
 * and yields null for the receiver.
 */
package com.elnevia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnevia.android.fragments.GoogleMapFragment;
import com.elnevia.android.fragments.OptionalInformationFragment;
import com.elnevia.android.fragments.RenewFragment;
import com.elnevia.android.models.PositionResponse;
import com.elnevia.android.models.User;
import com.elnevia.android.util.AppConstants;
import com.elnevia.android.util.AppPreferences;
import com.elnevia.android.widgets.Dialogs;

import java.util.ArrayList;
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
import org.json.JSONArray;

public class PositionTask extends AsyncTask<String, Void, PositionResponse> {
	public static final String TAG = PositionTask.class.getName();
	
	/**
	 * The constructor used sets one of these four fields; the other three stay null.
	 */
	GoogleMapFragment gmFragment;
	OptionalInformationFragment oiFragment;
	RenewFragment rFragment;
	Activity activity;

	public PositionTask(GoogleMapFragment fragment) {
		this.gmFragment = fragment;
		this.oiFragment = null;
		this.rFragment = null;
		this.activity = null;
	}
	
	public PositionTask(OptionalInformationFragment fragment) {
		this.oiFragment = fragment;
		this.gmFragment = null;
		this.rFragment = null;
		this.activity = null;
	}
	
	public PositionTask(RenewFragment fragment) {
		this.rFragment = fragment;
		this.gmFragment = null;
		this.oiFragment = null;
		this.activity = null;
	}
	
	public PositionTask(Activity activity) {
		this.activity = activity;
		this.gmFragment = null;
		this.oiFragment = null;
		this.rFragment = null;
	}
	
	/**
	 * Expects params as search string, one-word password, latitude and longitude, plus an optional
	 * fifth autocomplete value; fewer than four elements throws on indexing and produces a null
	 * result.
	 */
	@Override
	protected PositionResponse doInBackground(String... params) {
		PositionResponse positionResponse = null;
		
		try {
			final HttpClient client = AppConstants.getInstance().creatHttpClient();
			final HttpPost post = new HttpPost(AppConstants.secureBaseUrl + "search");
			
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			post.setHeader("Accept", "*/*");
			
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("key", AppConstants.apiKey));
			nameValuePairs.add(new BasicNameValuePair("string", params[0]));
			//add language to the request. get this from the saved preferences
			nameValuePairs.add(new BasicNameValuePair("lang", new AppPreferences(getActivity()).getLocationLanguage()));
			
			final String oneWordPassword = params[1];
			String latitude = params[2];
			String longitude = params[3];
			final User user = AppConstants.getInstance().getCurrentUser(getActivity().getApplicationContext());
			
			// A null or empty password is left out of the form rather than sent blank.
			if (oneWordPassword != null && !oneWordPassword.equals("")) {
				nameValuePairs.add(new BasicNameValuePair("oneword-password", oneWordPassword));
			}
			
			if (user != null) {
				nameValuePairs.add(new BasicNameValuePair("email", user.getEmail()));
				nameValuePairs.add(new BasicNameValuePair("password", user.getPassword()));
			}
			
			// Both coordinates must be non-empty, or no position field is sent at all. For
			// latitude "48.85" and longitude "2.35" the field becomes ["48.85","2.35"], since the
			// values are put as strings.
			if (latitude != null && !latitude.equals("") && longitude != null && !longitude.equals("")) {
				// send the position as a [lat, lng] JSON array
				final JSONArray position = new JSONArray();
				position.put(latitude);
				position.put(longitude);
				
				nameValuePairs.add(new BasicNameValuePair("position", position.toString()));
			}
			
			// The length check keeps a four-element call from indexing past the end.
			if (params.length >= 5) {
				nameValuePairs.add(new BasicNameValuePair("autocomplete", params[4]));
			}
			
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			final HttpResponse response = client.execute(post);
			final HttpEntity resEntity = response.getEntity();
			
			if (resEntity != null) {
				final String json = EntityUtils.toString(resEntity);
				
				final ObjectMapper mapper = new ObjectMapper();
				// This mapper treats an empty string as null for object-typed fields and ignores
				// JSON fields that PositionResponse does not declare, instead of failing the whole
				// parse.
				mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				positionResponse = mapper.readValue(json, PositionResponse.class);
			}
		} catch (SSLPeerUnverifiedException sslpue) {
			Log.e(TAG, "SSL Exception: " + Log.getStackTraceString(sslpue));
		} catch (Exception e) {
			Log.w(TAG, "API Exception: " + Log.getStackTraceString(e));
		}
		
		return positionResponse;
	}

	@Override
	protected void onPostExecute(PositionResponse response) {
		super.onPostExecute(response);
		// The checks are independent, so the receiver set by the constructor gets the result, null
		// included.
		if (gmFragment != null) {
			gmFragment.handleSearch(response);
		}
		if (oiFragment != null) {
			oiFragment.handlePosition(response);
		}
		if (rFragment != null) {
			rFragment.handlePosition(response);
		}
		if (activity != null) {
			Dialogs.handlePosition(response, activity);
		}
	}
	
	/**
	 * Resolves the activity in the fixed order map, optional information, renew, then plain
	 * activity. A detached fragment yields null, which makes the lookups in doInBackground throw
	 * into its catch.
	 */
	private Activity getActivity() {
		if (gmFragment != null) {
			return gmFragment.getActivity();
		} else if (oiFragment != null) {
			return oiFragment.getActivity();
		} else if (rFragment != null) {
			return rFragment.getActivity();
		} else if (activity != null) {
			return activity;
		} else {
			return null;
		}
	}
}
