/*
 * Sends a single word to the oneword-privacy endpoint in the background and passes the parsed
 * PrivacyResponse to a privacy settings fragment on the UI thread. The form always carries the API
 * key and the word from params[0]. It also carries the current user's email and password when a
 * user is signed in. Network, parsing or lookup failures are logged and turn into a null result,
 * which the fragment receives as is.
 */
package com.elnevia.android.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnevia.android.fragments.PrivacySettingsFragment;
import com.elnevia.android.models.PrivacyResponse;
import com.elnevia.android.models.User;
import com.elnevia.android.util.AppConstants;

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

public class OneWordPrivacyTask extends AsyncTask<String, Void, PrivacyResponse> {
	public static final String TAG = OneWordPrivacyTask.class.getName();
	/**
	 * Used on both threads: in the background to reach the application context, and on the UI
	 * thread to receive the result.
	 */
	PrivacySettingsFragment fragment;
	
	public OneWordPrivacyTask(PrivacySettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected PrivacyResponse doInBackground(String... params) {
		PrivacyResponse privacyResponse = null;
		
		try {
			final HttpClient client = AppConstants.getInstance().creatHttpClient();
			final HttpPost post = new HttpPost(AppConstants.secureBaseUrl + "oneword-privacy");
			
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			post.setHeader("Accept", "*/*");
			
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("key", AppConstants.apiKey));
			// Only the first argument is read; calling execute with no arguments throws here and
			// ends in a null result.
			nameValuePairs.add(new BasicNameValuePair("oneword", params[0]));
			
			// if logged in, pass the user's email + password if available
			final User user = AppConstants.getInstance().getCurrentUser(fragment.getActivity().getApplicationContext());
			
			// If the fragment is null or no longer attached to an activity, the context lookup
			// above throws, so the request is never sent and the result is null.
			if (user != null) {
				nameValuePairs.add(new BasicNameValuePair("email", user.getEmail()));
				nameValuePairs.add(new BasicNameValuePair("password", user.getPassword()));
			}

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			final HttpResponse response = client.execute(post);
			final HttpEntity resEntity = response.getEntity();

			if (resEntity != null) {
				final String json = EntityUtils.toString(resEntity);
				
				final ObjectMapper mapper = new ObjectMapper();
				privacyResponse = mapper.readValue(json, PrivacyResponse.class);
			}
		} catch (SSLPeerUnverifiedException sslpue) {
			Log.e(TAG, "SSL Exception: " + Log.getStackTraceString(sslpue));
		} catch (Exception e) {
			Log.w(TAG, "API Exception: " + Log.getStackTraceString(e));
		}
		
		return privacyResponse;
	}
	
	@Override
	protected void onPostExecute(PrivacyResponse response) {
		super.onPostExecute(response);
		if (fragment != null) {
			fragment.handlePrivacyResponse(response);
		}
	}
}
