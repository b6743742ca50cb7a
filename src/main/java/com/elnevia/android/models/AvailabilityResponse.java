/*
 * Jackson-mapped response that keeps the available field as the raw string the server sends, with
 * no conversion to boolean.
 */
package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AvailabilityResponse extends ApiEntity {

    @JsonProperty("available")
    String available;

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }
}
