/*
 * Jackson model of the languages response; status, error and message come from ApiEntity.
 */
package com.elnevia.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * The languages of three-word addresses (get-languages).
 */
public class LanguagesResponse extends ApiEntity {

    @JsonProperty("languages")
    List<Language> languages;

    public List<Language> getLanguages() {
        // This is null when the JSON has no languages key.
        return languages;
    }
}
