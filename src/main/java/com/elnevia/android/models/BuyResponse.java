package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to a OneWord purchase or renewal (purchase): the place of the OneWord bought.
 */
public class BuyResponse extends ApiEntity {

    @JsonProperty("latitude")
    double latitude;

    @JsonProperty("longitude")
    double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
