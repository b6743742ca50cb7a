package com.elnevia.android.models.directions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * One leg of a route, between two waypoints: its distance, duration and steps.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Leg {

    @JsonProperty("distance")
    TextValue distance;

    @JsonProperty("duration")
    TextValue duration;

    @JsonProperty("steps")
    List<Step> steps;

    public TextValue getDistance() {
        return distance;
    }

    public TextValue getDuration() {
        return duration;
    }

    public List<Step> getSteps() {
        return steps;
    }
}
