package com.elnevia.android.models;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * A OneWord purchase option chosen on the buy or renew screen: the store product, its price as the
 * store shows it, the years it buys and the expiry date that gives.
 */
public class Sku {

    @JsonProperty("identifier")
    String identifier;

    @JsonProperty("price_details")
    String priceDetails;

    @JsonProperty("duration")
    int duration;

    @JsonProperty("expiry")
    Date expiry;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getPriceDetails() {
        return priceDetails;
    }

    public void setPriceDetails(String priceDetails) {
        this.priceDetails = priceDetails;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExpiry(Date expiry) {
        this.expiry = expiry;
    }

    /** The expiry date in the user's date format, or "" when none is set. */
    public String getExpiryString(Context context) {
        return expiry == null ? "" : android.text.format.DateFormat.getDateFormat(context).format(expiry);
    }
}
