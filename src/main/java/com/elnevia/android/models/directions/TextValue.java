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

    @JsonProperty("value")
    long value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
