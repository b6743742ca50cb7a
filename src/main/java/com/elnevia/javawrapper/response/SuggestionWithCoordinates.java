/*
 * Adds a position to an existing suggestion by copying its four string fields into a new object.
 */
package com.elnevia.javawrapper.response;

import com.elnevia.javawrapper.request.Coordinates;

/**
 * An autosuggest result together with the position of its square.
 */
public class SuggestionWithCoordinates extends Suggestion {
    private final Coordinates coordinates;

    /**
     * A null suggestion throws NullPointerException when its getters are read.
     */
    public SuggestionWithCoordinates(Suggestion suggestion, Coordinates coordinates) {
        super(suggestion.getWords(), suggestion.getCountry(), suggestion.getNearestPlace(),
                suggestion.getLanguage());
        this.coordinates = coordinates;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }
}
