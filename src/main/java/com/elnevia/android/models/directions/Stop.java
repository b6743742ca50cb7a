package com.elnevia.android.models.directions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A transit stop: its name and location.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Stop {

    @JsonProperty("name")
    String name;

    @JsonProperty("location")
    Location location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
