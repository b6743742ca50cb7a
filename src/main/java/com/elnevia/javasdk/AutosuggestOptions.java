/*
 * Static factories that each wrap one setting into an AutosuggestOption with the matching kind,
 * ready to pass as the varargs of autosuggest.
 */
package com.elnevia.javasdk;

import java.util.Arrays;

/**
 * Factory of autosuggest settings.
 */
public final class AutosuggestOptions {
    private AutosuggestOptions() {
    }

    public static AutosuggestOption language(Language language) {
        return new AutosuggestOption(AutosuggestOption.Kind.LANGUAGE, language);
    }

    public static AutosuggestOption focus(Coordinates focus) {
        return new AutosuggestOption(AutosuggestOption.Kind.FOCUS, focus);
    }

    /**
     * The int is boxed, so the option's value is an Integer.
     */
    public static AutosuggestOption nFocusResults(int n) {
        return new AutosuggestOption(AutosuggestOption.Kind.N_FOCUS_RESULTS, n);
    }

    public static AutosuggestOption nResults(int n) {
        return new AutosuggestOption(AutosuggestOption.Kind.N_RESULTS, n);
    }

    public static AutosuggestOption inputType(AutosuggestInput input) {
        return new AutosuggestOption(AutosuggestOption.Kind.INPUT_TYPE, input);
    }

    /**
     * Arrays.asList gives a fixed-size list over the varargs array, and calling it with no
     * countries gives an empty list. The two clipTo overloads are told apart later only by kind.
     */
    public static AutosuggestOption clipTo(Country... countries) {
        return new AutosuggestOption(AutosuggestOption.Kind.CLIP_TO_COUNTRIES, Arrays.asList(countries));
    }

    public static AutosuggestOption clipTo(Circle circle) {
        return new AutosuggestOption(AutosuggestOption.Kind.CLIP_TO_CIRCLE, circle);
    }
}
