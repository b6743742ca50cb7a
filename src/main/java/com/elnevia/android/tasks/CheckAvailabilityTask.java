/*
 * Asks the API in the background whether a word is free, sending the API key and the word as a
 * form post to oneword-available. The JSON reply is parsed into an AvailabilityResponse.
 * onPostExecute runs on the UI thread and passes the result to handleAvailability on the
 * BuyFragment when one was given to the constructor.
 */
package com.elnevia.android.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnevia.android.fragments.BuyFragment;
import com.elnevia.android.fragments.ChangeCapitalisationFragment;
import com.elnevia.android.models.AvailabilityResponse;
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
 * AsyncTask for checking One Word availability
 */
public class CheckAvailabilityTask extends AsyncTask<String, Void, AvailabilityResponse> {

	public static final String TAG = CheckAvailabilityTask.class.getName();
	
	/**
	 * Exactly one of these is non-null, set by the constructor used.
	 */
	BuyFragment buyFragment;
	ChangeCapitalisationFragment changeCapitalisationFragment;
	
	public CheckAvailabilityTask(BuyFragment buyFragment) {
		this.buyFragment = buyFragment;
		this.changeCapitalisationFragment = null;
	}
	
	public CheckAvailabilityTask(ChangeCapitalisationFragment changeCapitalisationFragment) {
		this.changeCapitalisationFragment = changeCapitalisationFragment;
		this.buyFragment = null;
	}

	@Override
	protected AvailabilityResponse doInBackground(String... params) {
		AvailabilityResponse availabilityResponse = null;
		try {
			// Only the first parameter is read; calling execute with no arguments throws here and
			// ends with a null result.
			String oneWord = params[0];
			
			HttpClient httpClient = AppConstants.getInstance().creatHttpClient();
            HttpPost httpPost = new HttpPost(AppConstants.baseUrl+"oneword-available");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
    		httpPost.setHeader("Accept", "*/*");
    		
    		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("key", AppConstants.apiKey));
            nameValuePairs.add(new BasicNameValuePair("word", oneWord));
            // UTF-8 encoding keeps non-ASCII words intact in the form body.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity resEntity = response.getEntity();
            // A reply with no body leaves the result null, as do the logged exceptions below.
            if (resEntity != null) {
                String responseString = EntityUtils.toString(resEntity);

                ObjectMapper mapper = new ObjectMapper();
                availabilityResponse = mapper.readValue(responseString, AvailabilityResponse.class);
            }
		}
		catch (SSLPeerUnverifiedException sslpue) {
			Log.e(TAG, "SSL Exception: "+Log.getStackTraceString(sslpue));
		}
		catch (Exception e) {
			Log.w(TAG, "API Exception: "+Log.getStackTraceString(e));	
		}
		return availabilityResponse;
	}

	@Override
	protected void onPostExecute(AvailabilityResponse availabilityResponse) {
		super.onPostExecute(availabilityResponse);
		// The result may be null, so handleAvailability receives null after any failure.
		if (this.buyFragment!=null) {
			this.buyFragment.handleAvailability(availabilityResponse);
		}
	}

}
