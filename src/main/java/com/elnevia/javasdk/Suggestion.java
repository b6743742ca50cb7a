/*
 * An immutable autosuggest result holding the address, language and country. The nearest place and
 * the distance to a focus are Optional values that may be empty.
 */
package com.elnevia.javasdk;

/**
 * One autosuggest result.
 */
public final class Suggestion {
    public final String threeWordAddress;
    public final Optional<String> nearestPlace;
    public final Language language;
    public final Country country;
    public final Optional<Distance> distanceToFocus;

    public Suggestion(String threeWordAddress, Optional<String> nearestPlace, Language language, Country country,
                      Optional<Distance> distanceToFocus) {
        this.threeWordAddress = threeWordAddress;
        this.nearestPlace = nearestPlace;
        this.language = language;
        this.country = country;
        this.distanceToFocus = distanceToFocus;
    }
}
