package com.elnevia.android.models.directions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A value of the directions API with its text for display, e.g. a distance or a duration.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TextValue {

    @JsonProperty("text")
    String text;

    public String getText() {
        return text;
    }
}
