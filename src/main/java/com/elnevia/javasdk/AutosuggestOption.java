/*
 * Pairs a setting's kind with its untyped value. The package-private constructor leaves creation
 * to AutosuggestOptions and other classes in this package.
 */
package com.elnevia.javasdk;

/**
 * One autosuggest setting, made by {@link AutosuggestOptions}.
 */
public final class AutosuggestOption {
    public enum Kind { LANGUAGE, FOCUS, N_FOCUS_RESULTS, N_RESULTS, INPUT_TYPE, CLIP_TO_COUNTRIES, CLIP_TO_CIRCLE }

    public final Kind kind;
    public final Object value;

    AutosuggestOption(Kind kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
