/*
 * Posts a share request to the share endpoint in the background and parses the reply into a
 * ShareByEmailResponse. The form carries the API key and four required values taken in order from
 * params (type, string, recipient and sender), plus an optional message. Network, SSL and parsing
 * failures are logged and leave the result null.
 */
package com.elnevia.android.tasks;

import android.app.Fragment;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnevia.android.models.ShareByEmailResponse;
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

public class ShareByEmailTask extends AsyncTask<String, Void, ShareByEmailResponse> {
	public static final String TAG = ShareByEmailTask.class.getName();
	/**
	 * Held as a plain Fragment, so any fragment type can start the task.
	 */
	Fragment fragment;
	
	public ShareByEmailTask(Fragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Requires at least five params. The message slot must exist even when unused, since params[4]
	 * is read unconditionally. A shorter array throws into the catch and gives a null result.
	 */
	@Override
	protected ShareByEmailResponse doInBackground(String... params) {
		ShareByEmailResponse shareByEmailResponse = null;
		
		try {
			final HttpClient client = AppConstants.getInstance().creatHttpClient();
			final HttpPost post = new HttpPost(AppConstants.secureBaseUrl + "share");
			
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			post.setHeader("Accept", "*/*");
			
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("key", AppConstants.apiKey));
			nameValuePairs.add(new BasicNameValuePair("type", params[0]));
			nameValuePairs.add(new BasicNameValuePair("string", params[1]));
			nameValuePairs.add(new BasicNameValuePair("recipient", params[2]));
			nameValuePairs.add(new BasicNameValuePair("sender", params[3]));
			
			final String message = params[4];
			
			// A null or empty message is omitted from the form instead of being sent as a blank
			// field.
			if (message != null && !message.equals("")) {
				nameValuePairs.add(new BasicNameValuePair("message", message));
			}
			
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			final HttpResponse response = client.execute(post);
			final HttpEntity resEntity = response.getEntity();

			if (resEntity != null) {
				final String json = EntityUtils.toString(resEntity);
				
				final ObjectMapper mapper = new ObjectMapper();
				// With the default mapper, any field in the reply that ShareByEmailResponse does
				// not declare makes the parse fail and the result null.
				shareByEmailResponse = mapper.readValue(json, ShareByEmailResponse.class);
			}
		} catch (SSLPeerUnverifiedException sslpue) {
			Log.e(TAG, "SSL Exception: " + Log.getStackTraceString(sslpue));
		} catch (Exception e) {
			Log.w(TAG, "API Exception: " + Log.getStackTraceString(e));
		}
		
		return shareByEmailResponse;
	}
	
	@Override
	protected void onPostExecute(ShareByEmailResponse response) {
		super.onPostExecute(response);
		if (fragment != null) {
		}
	}
}
