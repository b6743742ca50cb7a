/*
 * Implements the engine interface by binding each operation to a native method, so every call
 * except the no-argument availableLanguages goes straight into native code. An instance holds only
 * the long handle passed to its constructor, and the Java code never reads that handle after
 * storing it.
 */
package com.elnevia.javasdk.implementation;

import com.elnevia.javasdk.AutosuggestOption;
import com.elnevia.javasdk.BoundingBox;
import com.elnevia.javasdk.Coordinates;
import com.elnevia.javasdk.Country;
import com.elnevia.javasdk.GridLine;
import com.elnevia.javasdk.IEngine;
import com.elnevia.javasdk.Language;
import com.elnevia.javasdk.Optional;
import com.elnevia.javasdk.Suggestion;

import java.util.List;
import java.util.Set;

public class JNIEngine implements IEngine {
    /**
     * Opaque handle given at construction; it is final, so one instance stays bound to the same
     * value for its whole life.
     */
    private final long pointerToCPPEngine;

    public JNIEngine(long pointerToCPPEngine) {
        this.pointerToCPPEngine = pointerToCPPEngine;
    }

    @Override
    public native String dataVersion();

    @Override
    public native String version();

    @Override
    public native void destroy();

    @Override
    public native List<Suggestion> autosuggest(String input, AutosuggestOption... options);

    @Override
    public native Optional<Coordinates> convertToCoordinates(String words);

    @Override
    public native Optional<String> convertTo3WA(Coordinates coordinates, Language language);
    @Override
    public native BoundingBox gridSquare(Coordinates coordinates);

    @Override
    public native List<GridLine> gridSection(BoundingBox boundingBox);

    @Override
    public native Set<Language> availableLanguages(boolean includeCommunity);
    /**
     * Passes false for includeCommunity to the native overload, so the default call never asks for
     * community languages.
     */
    @Override
    public Set<Language> availableLanguages(){
        return availableLanguages(false);
    }

    @Override
    public native Set<String> wordlist(Language language);

    @Override
    public native Country country(Coordinates coordinates);

    @Override
    public native Optional<String> nearestPlace(Coordinates coordinates, Language language);

    @Override
    public native Optional<Language> languageOf3wa(String threeWordAddress);

    @Override
    public native Optional<Language> languageOfWord(String word);

    @Override
    public native List<String> split3wa(String threeWordAddress);

    @Override
    public native List<String> extract3was(String text);

    @Override
    public native String localeDescription(Language language);
}
