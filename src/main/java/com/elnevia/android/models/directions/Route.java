package com.elnevia.android.models.directions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * One route of the directions API: its legs and summary.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Route {

    @JsonProperty("summary")
    String summary;

    @JsonProperty("legs")
    List<Leg> legs;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<Leg> getLegs() {
        return legs;
    }

    public void setLegs(List<Leg> legs) {
        this.legs = legs;
    }
}
