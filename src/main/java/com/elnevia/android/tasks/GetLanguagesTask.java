/*
 * Fetches the list of languages from the server off the main thread and gives the parsed result to
 * a settings fragment. doInBackground posts a form holding only the API key to the get-languages
 * endpoint, reads the body as JSON into a LanguagesResponse, and returns it. onPostExecute then
 * runs on the UI thread with that value. A failure, or a response without a body, yields null, so
 * the fragment's handler must accept null.
 */
package com.elnevia.android.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnevia.android.fragments.SettingsFragment;
import com.elnevia.android.models.LanguagesResponse;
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

public class GetLanguagesTask extends AsyncTask<Void, Void, LanguagesResponse> {
	
	public static final String TAG = GetLanguagesTask.class.getName();

	/**
	 * Receives the result; when null, the result is dropped.
	 */
	private final SettingsFragment settingsFragment;

	public GetLanguagesTask(SettingsFragment fragment) {
		settingsFragment = fragment;
	}

	@Override
	protected LanguagesResponse doInBackground(Void... params) {
		LanguagesResponse languages = null;

		try {
			final HttpClient client = AppConstants.getInstance().creatHttpClient();
			final HttpPost post = new HttpPost(AppConstants.baseUrl + "get-languages");
			
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			post.setHeader("Accept", "*/*");

			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("key", AppConstants.apiKey));

			// Encodes the single pair as a UTF-8 form body of the shape key=value, with reserved
			// characters percent-escaped.
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			final HttpResponse response = client.execute(post);
			final HttpEntity resEntity = response.getEntity();

			if (resEntity != null) {
				final String json = EntityUtils.toString(resEntity);
				
				final ObjectMapper mapper = new ObjectMapper();
				languages = mapper.readValue(json, LanguagesResponse.class);
			}
		} catch (SSLPeerUnverifiedException sslpue) {
			// The SSL case has to precede the general catch, because as an IOException subclass it
			// would otherwise be unreachable and fail to compile; it is logged at error level,
			// everything else at warning.
			Log.e(TAG, "SSL Exception: " + Log.getStackTraceString(sslpue));
		} catch (Exception e) {
			Log.w(TAG, "API Exception: " + Log.getStackTraceString(e));
		}
		
		return languages;
	}

	@Override
	protected void onPostExecute(LanguagesResponse response) {
		super.onPostExecute(response);
		if (settingsFragment != null) {
			settingsFragment.handleLanguages(response);
		}
	}
}
