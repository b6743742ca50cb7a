/*
 * Posts the sign-up form to the server's signup endpoint on a background thread and parses the
 * JSON answer into a SignupResponse. The result goes to the fragment on the main thread.
 * Cancelling the task calls cancelSignup instead. Any failure gives a null response.
 */
package com.elnevia.android.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnevia.android.fragments.SignupFragment;
import com.elnevia.android.models.SignupResponse;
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

/**
 * Signs a new user up (params: first name, last name, email, password, country code or null) and
 * hands the server's answer to the sign-up form.
 */
public class UserSignupTask extends AsyncTask<String, Void, SignupResponse> {
	public final static String TAG = UserSignupTask.class.getName();
	SignupFragment fragment;

	public UserSignupTask(SignupFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Needs at least five params, because params[4] is read even when no country is sent. With
	 * fewer, the array access throws, the broad catch logs it and the result is null.
	 */
	@Override
	protected SignupResponse doInBackground(String... params) {
		SignupResponse response = null;
		try {
			HttpClient httpclient = AppConstants.getInstance().creatHttpClient();

			HttpPost httppost = new HttpPost(AppConstants.secureBaseUrl + "signup");
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
			httppost.setHeader("Accept", "*/*");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
			nameValuePairs.add(new BasicNameValuePair("key", AppConstants.apiKey));
			nameValuePairs.add(new BasicNameValuePair("firstname", params[0]));
			nameValuePairs.add(new BasicNameValuePair("lastname", params[1]));
			nameValuePairs.add(new BasicNameValuePair("email", params[2]));
			nameValuePairs.add(new BasicNameValuePair("password", params[3]));
			// A null country leaves the field out of the form entirely.
			if (params[4] != null) {
				nameValuePairs.add(new BasicNameValuePair("country", params[4]));
			}

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse resp = httpclient.execute(httppost);
			HttpEntity resEntity = resp.getEntity();

			if (resEntity != null) {
				String str = EntityUtils.toString(resEntity);
				ObjectMapper om = new ObjectMapper();
				response = om.readValue(str, SignupResponse.class);
			}
		} catch (SSLPeerUnverifiedException sslpue) {
			// SSL peer failures are logged as errors and others as warnings. Either way, a null
			// response reaches handleSignup.
			Log.e(TAG, "SSL Exception: " + Log.getStackTraceString(sslpue));
		} catch (Exception e) {
			Log.w(TAG, "API Exception: " + Log.getStackTraceString(e));
		}
		return response;
	}

	@Override
	protected void onPostExecute(SignupResponse response) {
		super.onPostExecute(response);
		if (this.fragment != null)
			this.fragment.handleSignup(response);
	}

	/**
	 * When the task was cancelled, AsyncTask runs this instead of onPostExecute, so the fragment
	 * gets either handleSignup or cancelSignup, not both.
	 */
	@Override
	protected void onCancelled() {
		if (this.fragment != null)
			this.fragment.cancelSignup();
	}
}
