package com.elnevia.android.models.directions;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Container class for transit details
 */
public class TransitDetails {
    /** The station for this stop */
    @JsonProperty("arrival_stop")
    Stop arrivalStop;
    /** The time of arrival for this stop */
    @JsonProperty("arrival_time")
    TextValueTime arrivalTime;
    /** The station for this stop */
    @JsonProperty("departure_stop")
    Stop departureStop;
    /** The time of departure for this stop */
    @JsonProperty("departure_time")
    TextValueTime departureTime;
    /** Specifies the direction in which to travel on this line */
    @JsonProperty("headsign")
    String headsign;
    /** Specifies the expected number of seconds between departures */
    @JsonProperty("headway")
    long headway;
    /** The line information for this step */
    @JsonProperty("line")
    Line line;
    /** The number of stops in this step */
    @JsonProperty("num_stops")
    int numStops;
}
