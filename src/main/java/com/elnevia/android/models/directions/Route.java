package com.elnevia.android.models.directions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * One route of the directions API: its legs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Route {

    @JsonProperty("legs")
    List<Leg> legs;

    public List<Leg> getLegs() {
        return legs;
    }
}
