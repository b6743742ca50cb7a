/*
 * Declares the operations of an offline three word address engine, from converting between
 * addresses and coordinates to suggestions, grid geometry, languages and text splitting. Values
 * that may be absent are returned as this package's own Optional rather than java.util's.
 */
package com.elnevia.javasdk;

import java.util.List;
import java.util.Set;

/**
 * An offline three-word-address engine: converts squares to addresses and back, suggests
 * addresses, and describes the grid.
 */
public interface IEngine {
    String dataVersion();

    String version();

    void destroy();

    /**
     * Options are passed as varargs of AutosuggestOption, so a call with none is allowed.
     */
    List<Suggestion> autosuggest(String input, AutosuggestOption... options);

    Optional<Coordinates> convertToCoordinates(String words);

    Optional<String> convertTo3WA(Coordinates coordinates, Language language);

    BoundingBox gridSquare(Coordinates coordinates);

    List<GridLine> gridSection(BoundingBox boundingBox);

    Set<Language> availableLanguages(boolean includeCommunity);

    Set<Language> availableLanguages();

    Set<String> wordlist(Language language);

    Country country(Coordinates coordinates);

    Optional<String> nearestPlace(Coordinates coordinates, Language language);

    Optional<Language> languageOf3wa(String threeWordAddress);

    Optional<Language> languageOfWord(String word);

    List<String> split3wa(String threeWordAddress);

    List<String> extract3was(String text);

    String localeDescription(Language language);
}
