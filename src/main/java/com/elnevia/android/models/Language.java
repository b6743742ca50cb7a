package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A language of three-word addresses: its code (sent as "lang") and its name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Language {

    @JsonProperty("code")
    String code;

    @JsonProperty("name")
    String name;

    public Language() {
    }

    public Language(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
