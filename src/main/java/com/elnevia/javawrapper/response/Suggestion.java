/*
 * An immutable autosuggest result whose words, country, nearest place and language are all plain
 * strings. The constructor sets them once and getters read them, and SuggestionWithCoordinates
 * extends the class with a position.
 */
package com.elnevia.javawrapper.response;

/**
 * One autosuggest result: the three word address, its country, nearest place and language.
 */
public class Suggestion {
    private final String words;
    private final String country;
    private final String nearestPlace;
    private final String language;

    public Suggestion(String words, String country, String nearestPlace, String language) {
        this.words = words;
        this.country = country;
        this.nearestPlace = nearestPlace;
        this.language = language;
    }

    public String getWords() {
        return words;
    }

    public String getCountry() {
        return country;
    }

    public String getNearestPlace() {
        return nearestPlace;
    }

    public String getLanguage() {
        return language;
    }
}
