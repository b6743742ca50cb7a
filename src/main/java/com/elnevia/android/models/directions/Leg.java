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

    @JsonProperty("start_address")
    String startAddress;

    @JsonProperty("end_address")
    String endAddress;

    @JsonProperty("steps")
    List<Step> steps;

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

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }
}
