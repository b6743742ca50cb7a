package com.elnevia.android.models.directions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One step of a leg: where it starts and ends, its path, its instructions and, on transit, its details.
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

    @JsonProperty("distance")
    TextValue distance;

    @JsonProperty("duration")
    TextValue duration;

    @JsonProperty("travel_mode")
    String travelMode;

    @JsonProperty("transit_details")
    TransitDetails transitDetails;

    public Location getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(Location startLocation) {
        this.startLocation = startLocation;
    }

    public Location getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(Location endLocation) {
        this.endLocation = endLocation;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    public String getHtmlInstructions() {
        return htmlInstructions;
    }

    public void setHtmlInstructions(String htmlInstructions) {
        this.htmlInstructions = htmlInstructions;
    }

    public TextValue getDistance() {
        return distance;
    }

    public void setDistance(TextValue distance) {
        this.distance = distance;
    }

    public TextValue getDuration() {
        return duration;
    }

    public void setDuration(TextValue duration) {
        this.duration = duration;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public void setTravelMode(String travelMode) {
        this.travelMode = travelMode;
    }

    public TransitDetails getTransitDetails() {
        return transitDetails;
    }

    public void setTransitDetails(TransitDetails transitDetails) {
        this.transitDetails = transitDetails;
    }
}
