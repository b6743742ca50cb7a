/*
 * Jackson-mapped result of a one-word update: a status string plus the lists of users whose access
 * was added and removed.
 */
package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UpdateOneWordResponse extends ApiEntity {


    @JsonProperty("status")
    String status;

    @JsonProperty("access-added")
    List<String> accessAdded;

    @JsonProperty("access-removed")
    List<String> accessRemoved;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getAccessAdded() {
        return accessAdded;
    }

    public void setAccessAdded(List<String> accessAdded) {
        this.accessAdded = accessAdded;
    }

    public List<String> getAccessRemoved() {
        return accessRemoved;
    }

    public void setAccessRemoved(List<String> accessRemoved) {
        this.accessRemoved = accessRemoved;
    }

}
