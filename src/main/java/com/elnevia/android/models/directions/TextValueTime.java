package com.elnevia.android.models.directions;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Container class for value and time
 */
public class TextValueTime extends TextValue {
	/**
	 * The time zone
	 */
    @JsonProperty("time_zone")
    String timeZone;
    
    /**
     * Null when the response has no time_zone field.
     */
    public String getTimeZone() {
		return timeZone;
	}   

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
}
