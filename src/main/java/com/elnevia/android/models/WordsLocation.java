package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The three-word address of a position (position), with the position of its square.
 */
public class WordsLocation extends ApiEntity {

    @JsonProperty("words")
    String allWords;

    @JsonProperty("latitude")
    double latitude;

    @JsonProperty("longitude")
    double longitude;

    public String getAllWords() {
        return allWords;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
