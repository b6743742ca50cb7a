/*
 * Jackson-mapped place suggestion holding a description, a place id and a reference; unlike the
 * response classes it does not extend ApiEntity.
 */
package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PlacesSuggestion {


    @JsonProperty("description")
    String description;

    /**
     * The JSON key id is stored in googlePlacesId, so the getter name differs from the wire name.
     */
    @JsonProperty("id")
    String googlePlacesId;

    @JsonProperty("reference")
    String reference;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGooglePlacesId() {
        return googlePlacesId;
    }

    public void setGooglePlacesId(String googlePlacesId) {
        this.googlePlacesId = googlePlacesId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

}
