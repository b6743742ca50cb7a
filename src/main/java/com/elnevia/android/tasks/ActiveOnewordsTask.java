/*
 * Posts a form to the server's active-onewords endpoint on a background thread and parses the JSON
 * answer into an ActiveOneWordsResponse. Back on the main thread, the result goes to whichever
 * target the constructor was given. A fragment target gets the response through
 * handleStatementHistory. A connected GoogleApiClient target instead gets the words pushed to the
 * wearable data layer. Any failure yields a null response, so every target must cope with null.
 */
package com.elnevia.android.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnevia.android.fragments.AccountFragment;
import com.elnevia.android.fragments.MoveToHereFragment;
import com.elnevia.android.models.ActiveOneWordsResponse;
import com.elnevia.android.models.StatementEntry;
import com.elnevia.android.util.AppConstants;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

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

/**
 * Fetches the user's active OneWords (params: email, password; none for the wearable without a
 * signed-in user) for the account page, the move-to-here page or the wearable.
 */
public class ActiveOnewordsTask extends AsyncTask<String, Void, ActiveOneWordsResponse> {
	public final static String TAG = ActiveOnewordsTask.class.getName();

	/**
	 * Only one of these three is set, by the constructor that was used; the others stay null and
	 * onPostExecute skips them.
	 */
	AccountFragment accountFragment;
	MoveToHereFragment moveToHereFragment;
	GoogleApiClient googleApiClient;

	public ActiveOnewordsTask(AccountFragment fragment) {
		this.accountFragment = fragment;
	}

	public ActiveOnewordsTask(MoveToHereFragment fragment) {
		this.moveToHereFragment = fragment;
	}

	public ActiveOnewordsTask(GoogleApiClient client) {
		this.googleApiClient = client;
	}

	/**
	 * The API key is always sent, but email and password are sent only when at least two params
	 * are given, so execute() with no arguments posts just the key. The response stays null when
	 * the body is absent or any exception is thrown.
	 */
	@Override
	protected ActiveOneWordsResponse doInBackground(String... params) {
		ActiveOneWordsResponse response = null;
		try {
			HttpClient httpclient = AppConstants.getInstance().creatHttpClient();

			HttpPost httppost = new HttpPost(AppConstants.secureBaseUrl + "active-onewords");
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
			httppost.setHeader("Accept", "*/*");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("key", AppConstants.apiKey));
			if (params.length >= 2) {
				nameValuePairs.add(new BasicNameValuePair("email", params[0]));
				nameValuePairs.add(new BasicNameValuePair("password", params[1]));
			}

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse resp = httpclient.execute(httppost);
			HttpEntity resEntity = resp.getEntity();

			if (resEntity != null) {
				String str = EntityUtils.toString(resEntity);
				ObjectMapper om = new ObjectMapper();
				response = om.readValue(str, ActiveOneWordsResponse.class);
			}
		} catch (SSLPeerUnverifiedException sslpue) {
			Log.e(TAG, "SSL Exception: " + Log.getStackTraceString(sslpue));
		} catch (Exception e) {
			Log.w(TAG, "API Exception: " + Log.getStackTraceString(e));
		}
		return response;
	}

	@Override
	protected void onPostExecute(ActiveOneWordsResponse response) {
		super.onPostExecute(response);
		if (this.accountFragment != null) {
			this.accountFragment.handleStatementHistory(response);
		}
		if (this.moveToHereFragment != null) {
			this.moveToHereFragment.handleStatementHistory(response);
		}
		// Only a connected client pushes. On a null response an empty list is still sent, so the
		// wearable receives an empty list rather than nothing.
		if (this.googleApiClient != null && this.googleApiClient.isConnected()) {
			// The wearable gets the words of the OneWords; none when there is no answer or user.
			ArrayList<String> onewords = new ArrayList<String>();
			if (response != null && response.getStatement() != null) {
				for (StatementEntry entry : response.getStatement()) {
					onewords.add(entry.getWord());
				}
			}
			PutDataMapRequest dataMap = PutDataMapRequest.create("/elnevia/activeOneWords");
			dataMap.getDataMap().putStringArrayList("onewords", onewords);
			// The current date makes each put carry a new value, even when the words repeat.
			dataMap.getDataMap().putString("date", new Date().toString());
			PutDataRequest request = dataMap.asPutDataRequest();
			Wearable.DataApi.putDataItem(googleApiClient, request);
		}
	}
}
