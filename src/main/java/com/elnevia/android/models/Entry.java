package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A OneWord in the basket: the word, the place it names and the purchase option chosen for it.
 */
public class Entry {

    @JsonProperty("oneword")
    String oneWord;

    @JsonProperty("latitude")
    double latitude;

    @JsonProperty("longitude")
    double longitude;

    @JsonProperty("sku")
    Sku sku;

    public String getOneWord() {
        return oneWord;
    }

    public void setOneWord(String oneWord) {
        this.oneWord = oneWord;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Sku getSku() {
        return sku;
    }

    public void setSku(Sku sku) {
        this.sku = sku;
    }

    /**
     * The developer payload the store purchase carries and gives back, which ties the purchase to
     * this entry: the word and the product.
     */
    @JsonIgnore
    public String getPayloadData() {
        return oneWord + "|" + (sku == null ? "" : sku.getIdentifier());
    }
}
