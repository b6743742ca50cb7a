/*
 * Reads a point from the directions JSON's "lat" and "lng" keys and turns it into a Maps LatLng.
 * Unknown keys are skipped.
 */
package com.elnevia.android.models.directions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

/**
 * A latitude and longitude of the directions API.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Location {

    @JsonProperty("lat")
    double latitude;

    @JsonProperty("lng")
    double longitude;

    /**
     * Builds a new LatLng on each call.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
