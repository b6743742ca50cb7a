package com.elnevia.android.models.directions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A transit line: its names and colour.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Line {

    @JsonProperty("name")
    String name;

    @JsonProperty("short_name")
    String shortName;

    @JsonProperty("color")
    String color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
