package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The fields every API response carries: its status, and an error code with a message when the
 * call failed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiEntity {

    @JsonProperty("status")
    String status;

    @JsonProperty("error")
    String error;

    @JsonProperty("message")
    String message;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

}
