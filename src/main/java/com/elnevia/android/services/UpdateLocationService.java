/*
 * Receives data-layer messages from a connected wearable and answers them from the phone.
 * onDataChanged makes sure the Wearable API client is connected, reads the last known location,
 * then dispatches each event on the second path segment of its URI. requestLocation sends the fix
 * accuracy and starts the three-word lookup and the owned-word fetch, updateOneWord starts an
 * update task with the current coordinates, and checkNetwork publishes whether the phone has an
 * active connection. Replies go back to the wearable as data items put through the one shared
 * client.
 */
package com.elnevia.android.services;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.elnevia.android.models.User;
import com.elnevia.android.tasks.ActiveOnewordsTask;
import com.elnevia.android.tasks.CurrentLocationWordsTask;
import com.elnevia.android.tasks.UpdateOneWordTask;
import com.elnevia.android.util.AppPreferences;

import java.util.Date;

/**
 * Service for handling communications between Android Wear and Mobile
 */
public class UpdateLocationService extends WearableListenerService {

    private static final String TAG = "DataLayerSample";
    private static final String START_ACTIVITY_PATH = "/start-activity";
    private static final String DATA_ITEM_RECEIVED_PATH = "/data-item-received";

    private GoogleApiClient mGoogleApiClient = null;

    private LocationClient locationClient;

    @Override
    public void onPeerConnected(Node peer) {
        super.onPeerConnected(peer);

        String id = peer.getId();
        String name = peer.getDisplayName();
        Log.d("Wear_connect", "Connected peer name & ID: " + name + "|" + id);
    }


    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
    	// The client is built once per service instance and reused; blockingConnect below may wait
    	// for the connection, which is allowed because WearableListenerService delivers callbacks
    	// on a background thread.
    	if (mGoogleApiClient==null) {
    		mGoogleApiClient =
                    new GoogleApiClient.Builder(this)
                            .addApi(Wearable.API)
                            .build();
    	}
    	
    	mGoogleApiClient.connect();
        
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // Best enabled provider under an empty Criteria; getLastKnownLocation may return null when
        // no fix is cached, which in the requestLocation branch ends in the catch below.
        String provider = locationManager.getBestProvider(criteria, true);
        Location location = locationManager.getLastKnownLocation(provider);  	
        
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.blockingConnect();
        }
        
        for (DataEvent event : dataEvents) {
        	// Second segment of the item URI's path; a path with fewer segments throws
        	// IndexOutOfBoundsException and stops the rest of the batch.
        	String path = event.getDataItem().getUri().getPathSegments().get(1);
        	if (path.equals("requestLocation")) {
	            CurrentLocationWordsTask updateLocation = new CurrentLocationWordsTask(mGoogleApiClient, getApplicationContext());
	            ActiveOnewordsTask getOneWords = new ActiveOnewordsTask(mGoogleApiClient);
	            try {
	            	updateAccuracy(location.getAccuracy());
	            	updateLocation.execute(new LatLng(location.getLatitude(), location.getLongitude()));
	            	AppPreferences appPreferences = new AppPreferences(getApplicationContext());
	            	User user = appPreferences.getUser();
	            	// Stored credentials are sent only when both email and password are non-empty;
	            	// otherwise the task runs without arguments.
	            	if (user!=null && !user.getEmail().equals("") && !user.getPassword().equals("")) {
	            		getOneWords.execute(user.getEmail(), user.getPassword());	            		
	            	} else {
	            		getOneWords.execute();
	            	}
	            }
	            catch (Exception e) {
	            	Log.d("UpdateLocation", e.getMessage());
	            }
        	}
            if (path.equals("updateOneWord")) {
            	DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
            	DataMap dataMap = dataMapItem.getDataMap();
            	String newOneWord = dataMap.get("oneWord");
            	UpdateOneWordTask updateOneWordTask = new UpdateOneWordTask(mGoogleApiClient, getApplicationContext());
            	// Index 0 carries the new word, 1 and 2 the latitude and longitude as strings, and
            	// every later index is null.
            	updateOneWordTask.execute(new String[]{newOneWord, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null});
            }
            if (path.equals("checkNetwork")) {
            	ConnectivityManager cm =
                        (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);

                boolean isConnected = false;
                // isConnected stays false when there is no active network.
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info!=null) {
	                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	                
	                if (activeNetwork != null) {
	                	isConnected = activeNetwork.isConnected();
	                }
                }

                final PutDataMapRequest dataMap = PutDataMapRequest.create("/what3words/networkCheck");
                dataMap.getDataMap().putBoolean("hasNetworkConnection", isConnected);
                // The timestamp makes each put differ from the last, since the data layer only
                // reports items whose content changed.
                dataMap.getDataMap().putString("update", new Date().toString());
                final PutDataRequest request = dataMap.asPutDataRequest();
                Wearable.DataApi.putDataItem(mGoogleApiClient, request);
            }
        }
        // Released after all events are read; its items must not be used afterwards.
        dataEvents.release();
    }


	/**
	 * Publishes the fix accuracy in metres for the wearable; it uses mGoogleApiClient, so it must
	 * only run after onDataChanged has built the client.
	 */
	private void updateAccuracy(float accuracy) {
		PutDataMapRequest dataMap;
        dataMap = PutDataMapRequest.create("/what3words/currentAccuracy");
        dataMap.getDataMap().putFloat("accuracy", accuracy);
        dataMap.getDataMap().putString("date", new Date().toString());
        PutDataRequest request = dataMap.asPutDataRequest();
        Wearable.DataApi.putDataItem(mGoogleApiClient, request);
	}
}
