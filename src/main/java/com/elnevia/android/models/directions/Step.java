/*
 * Carries one directions step as Jackson reads it from JSON: its start and end points as Location,
 * its path as Polyline and its html_instructions text. Unknown keys are skipped.
 */
package com.elnevia.android.models.directions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One step of a leg: where it starts and ends, its path and its instructions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Step {

    @JsonProperty("start_location")
    Location startLocation;

    @JsonProperty("end_location")
    Location endLocation;

    @JsonProperty("polyline")
    Polyline polyline;

    @JsonProperty("html_instructions")
    String htmlInstructions;

    /**
     * Each getter returns its field as it was read, or null when its key was missing from the
     * JSON.
     */
    public Location getStartLocation() {
        return startLocation;
    }

    public Location getEndLocation() {
        return endLocation;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public String getHtmlInstructions() {
        return htmlInstructions;
    }
}
