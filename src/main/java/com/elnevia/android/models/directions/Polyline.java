/*
 * Decodes a polyline string from a directions response into map coordinates, caching the result so
 * the string is decoded at most once per instance, and later calls return that same list.
 */
package com.elnevia.android.models.directions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Container class for Encoded Polyline
 */
public class Polyline {
	
	private ArrayList<LatLng> decodedPoints;
    @JsonProperty("points")
    String encodedPoints;
    
    public String getEncodedPoints() {
		return encodedPoints;
	}   
    
    public void setEncodedPoints(String encodedPoints) {
		this.encodedPoints = encodedPoints;
	}

    /**
     * Each character minus 63 gives a 5-bit chunk, least significant first; a value of 0x20 or
     * more says another chunk follows. An odd result is negative: 3 becomes ~1, i.e. -2, while 4
     * becomes 2. Decoded pairs are deltas added to running latitude and longitude totals, then
     * divided by 1E5, so totals 3850000 and -12000 give 38.5, -0.12.
     */
    public ArrayList<LatLng> decodePoints() {    
    	if (decodedPoints!=null) {
    		return decodedPoints;
    	}
    	
    	decodedPoints = new ArrayList<LatLng>();

        int index = 0, len = encodedPoints.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encodedPoints.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encodedPoints.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            LatLng position = new LatLng((((double) lat / 1E5)), (((double) lng / 1E5)));
            decodedPoints.add(position);
        }
        return decodedPoints;
    }
}
