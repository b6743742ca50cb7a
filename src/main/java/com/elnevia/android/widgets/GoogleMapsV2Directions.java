/*
 * Fetches a route from the Google Maps Directions web service and maps the JSON reply onto the
 * Directions model, plus a helper that turns the app's short mode names into the service's mode
 * names. getDirections blocks on the network call, so it has to run off the main thread.
 */
package com.elnevia.android.widgets;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.model.LatLng;
import com.elnevia.android.models.directions.Directions;
import com.elnevia.android.util.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GoogleMapsV2Directions {
    public static final String TAG = GoogleMapsV2Directions.class.getName();

    public static final String MODE_DRIVING = "driving";
    public static final String MODE_WALKING = "walking";
    public static final String MODE_CYCLING = "bicycling";
    public static final String MODE_PUBLIC_TRANSPORT = "transit";

    public static final String EXTERNAL_MODE_DRIVING = "car";
    public static final String EXTERNAL_MODE_WALKING = "walk";
    public static final String EXTERNAL_MODE_CYCLING = "cycle";
    public static final String EXTERNAL_MODE_PUBLIC_TRANSPORT = "transit";

    public static String translateExternalToInternalMode(String externalMode) {
        // Case-insensitive; anything unmatched, including null or "car", falls through to driving,
        // e.g. "Walk" gives walking and "bike" gives driving.
        return EXTERNAL_MODE_CYCLING.equalsIgnoreCase(externalMode) ? MODE_CYCLING :
                EXTERNAL_MODE_WALKING.equalsIgnoreCase(externalMode) ? MODE_WALKING :
                        EXTERNAL_MODE_PUBLIC_TRANSPORT.equalsIgnoreCase(externalMode) ? MODE_PUBLIC_TRANSPORT : MODE_DRIVING;
    }

    public Directions getDirections(LatLng start, LatLng finish, String mode, String langCode) {

        // Coordinates use Java's default double text, e.g. 51.5 and -0.12 give origin=51.5,-0.12.
        String requestURL = "https://maps.googleapis.com/maps/api/directions/json?" +
                "origin=" + start.latitude + "," + start.longitude +
                "&destination=" + finish.latitude + "," + finish.longitude +
                "&sensor=true&units=metric&mode=" + mode + "&language=" + langCode;

        //public transit requests need a departure time; it is set to now, in seconds
        if (mode.equalsIgnoreCase(MODE_PUBLIC_TRANSPORT))
            requestURL += "&departure_time=" + (System.currentTimeMillis() / 1000);

        Directions directions = null;

        try {
            HttpClient client = new DefaultHttpClient();
            // Sent as a POST with every parameter in the query string and no body.
            HttpPost post = new HttpPost(requestURL);
            HttpResponse response = client.execute(post);
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                String output = EntityUtils.toString(resEntity);
                Logger.debugEntire(output);
                /* Parse JSON to Direction entity model class */
                ObjectMapper mapper = new ObjectMapper();
                // Unknown JSON fields are ignored, so only properties the model declares are read.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                directions = mapper.readValue(output, Directions.class);
                // Tags the result with the internal mode it was requested with.
                directions.setType(mode);
            }
        } catch (Exception e) {
            // Any failure in the request or parsing is logged and reported as null, the same
            // result as an empty response body.
            Log.e(TAG, "Error getting directions: " + Log.getStackTraceString(e));
            directions = null;
        }
        return directions;
    }
}
