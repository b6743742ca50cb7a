/*
 * Holds the outcome of one autosuggest request: either a list of suggestions or an error. The two
 * cases are told apart only by whether the error is null.
 */
package com.elnevia.javawrapper.response;

import java.util.Collections;
import java.util.List;

/**
 * The answer to an autosuggest request: its suggestions, or the error that stopped it.
 */
public class Autosuggest<T extends Suggestion> {
    private final List<T> suggestions;
    private final APIError error;

    public Autosuggest(List<T> suggestions) {
        this.suggestions = suggestions;
        this.error = null;
    }

    public Autosuggest(APIError error) {
        this.suggestions = Collections.emptyList();
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public List<T> getSuggestions() {
        return suggestions;
    }

    /**
     * Never returns null: on success it returns a new APIError whose message is null.
     */
    public APIError getError() {
        return error != null ? error : new APIError();
    }
}
