/*
 * Asks the server to start a password reset for an email address, working in the background, and
 * reports the parsed ResetResponse to the login fragment on the UI thread. The form holds the API
 * key and the email from params[0]. A missing body, a network or SSL error, or JSON that the
 * default mapper rejects each produce null for handlePasswordResetSent.
 */
package com.elnevia.android.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnevia.android.fragments.LoginFragment;
import com.elnevia.android.models.ResetResponse;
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

public class ResetPasswordTask extends AsyncTask<String, Void, ResetResponse> {
	public static final String TAG = ResetPasswordTask.class.getName();
	/**
	 * Receives the outcome; when null, the result is discarded.
	 */
	LoginFragment fragment;
	
	public ResetPasswordTask(LoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected ResetResponse doInBackground(String... params) {
		ResetResponse resetResponse = null;
		
		try {
			final HttpClient client = AppConstants.getInstance().creatHttpClient();
			final HttpPost post = new HttpPost(AppConstants.secureBaseUrl + "reset-password");
			
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			post.setHeader("Accept", "*/*");
			
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("key", AppConstants.apiKey));
			nameValuePairs.add(new BasicNameValuePair("email", params[0]));

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			final HttpResponse response = client.execute(post);
			final HttpEntity resEntity = response.getEntity();

			if (resEntity != null) {
				final String json = EntityUtils.toString(resEntity);
				
				final ObjectMapper mapper = new ObjectMapper();
				// The default mapper fails on JSON fields that ResetResponse does not declare,
				// which ends in the warning log and a null result.
				resetResponse = mapper.readValue(json, ResetResponse.class);
			}
		} catch (SSLPeerUnverifiedException sslpue) {
			Log.e(TAG, "SSL Exception: " + Log.getStackTraceString(sslpue));
		} catch (Exception e) {
			Log.w(TAG, "API Exception: " + Log.getStackTraceString(e));
		}
		
		return resetResponse;
	}
	
	@Override
	protected void onPostExecute(ResetResponse response) {
		super.onPostExecute(response);
		if (fragment != null) {
			fragment.handlePasswordResetSent(response);
		}
	}
}
