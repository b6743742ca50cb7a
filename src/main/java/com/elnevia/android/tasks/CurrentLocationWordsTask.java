/*
 * Looks up the three-word address for a coordinate in the background and delivers it either to the
 * map screen or to a connected wearable. doInBackground posts the key, the position and the
 * preferred language to the position endpoint and parses the reply into a WordsLocation.
 * onPostExecute then shows an API error in a dialog, or pins the words on the map and publishes
 * them as a data item. The constructor chosen decides which of these outputs are available.
 */
package com.elnevia.android.tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.elnevia.android.fragments.GoogleMapFragment;
import com.elnevia.android.models.WordsLocation;
import com.elnevia.android.util.AppConstants;
import com.elnevia.android.util.AppPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * AsyncTask for retrieving the three word address for a given coordinate
 */
public class CurrentLocationWordsTask extends AsyncTask<LatLng, Void, WordsLocation> {

	public static final String TAG = CurrentLocationWordsTask.class.getName();

	/**
	 * Set by the first constructor; the second leaves it null and sets googleApiClient and context
	 * instead, for use from the wear service.
	 */
	GoogleMapFragment fragment;

	GoogleApiClient googleApiClient;
	Context context;

	public CurrentLocationWordsTask(GoogleMapFragment fragment) {
		this.fragment = fragment;
	}

	public CurrentLocationWordsTask(GoogleApiClient googleApiClient,
			Context context) {
		this.googleApiClient = googleApiClient;
		this.context = context;
	}

	@Override
	protected WordsLocation doInBackground(LatLng... params) {
		WordsLocation w3wLocation = null;
		LatLng latLng = params[0];

		// A null coordinate skips the request and the task delivers null.
		if (latLng != null) {
			// Joined as latitude,longitude, so 51.5 and -0.12 become 51.5,-0.12.
			String position = String.valueOf(latLng.latitude) + ","
					+ String.valueOf(latLng.longitude);

			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(AppConstants.baseUrl+"position");
				httpPost.setHeader("Content-Type",
						"application/x-www-form-urlencoded");
				httpPost.setHeader("Accept", "*/*");

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("key",
						AppConstants.apiKey));
				nameValuePairs
						.add(new BasicNameValuePair("position", position));
				// The language preference is read through whichever context the constructor
				// supplied: the stored context for the service, or the fragment's activity
				// otherwise.
				if (fragment == null) {
					nameValuePairs.add(new BasicNameValuePair("lang",
							new AppPreferences(context).getLocationLanguage()));
				} else {
					nameValuePairs.add(new BasicNameValuePair("lang",
							new AppPreferences(fragment.getActivity())
									.getLocationLanguage()));
				}
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseString = EntityUtils.toString(resEntity);

					ObjectMapper mapper = new ObjectMapper();
					w3wLocation = mapper.readValue(responseString,
							WordsLocation.class);
				}
			} catch (Exception e) {
				// Network and parse failures are only logged and leave the result null.
				Log.w(TAG, "API Exception: " + Log.getStackTraceString(e));
			}
		}
		return w3wLocation;
	}

	@Override
	protected void onPostExecute(WordsLocation wordsLocation) {
		super.onPostExecute(wordsLocation);
		// A null result, from a skipped request or a failure, does nothing here.
		if (wordsLocation != null) {
			String error = wordsLocation.getMessage();
			// A non-empty message counts as an API error and the other outputs are skipped.
			if (error != null && !"".equals(error)) {
				// no activity to show the dialog in when started from the wear service
				if (fragment != null) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							fragment.getActivity());
					alertDialogBuilder.setTitle("API Error");
					alertDialogBuilder.setMessage(error).setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog
											.cancel();
								}
							});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			} else {
				if (fragment != null) {
					LatLng latLng = new LatLng(wordsLocation.getLatitude(),
							wordsLocation.getLongitude());
					this.fragment.updateW3WPin(latLng,
							wordsLocation.getAllWords(), false, true, false,
							false);
				}
				// Publishes the words only while the client is connected; the date string changes
				// each put so the data layer sees a new item.
				if (googleApiClient != null && googleApiClient.isConnected()) {
					PutDataMapRequest dataMap = PutDataMapRequest
							.create("/what3words/currentLocation");
					dataMap.getDataMap().putString("elnevia",
							wordsLocation.getAllWords());
					dataMap.getDataMap().putString("date",
							new Date().toString());
					PutDataRequest request = dataMap.asPutDataRequest();
					Wearable.DataApi.putDataItem(googleApiClient, request);
				}
			}
		}
	}

}
