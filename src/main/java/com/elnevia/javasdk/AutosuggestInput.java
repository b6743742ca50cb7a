package com.elnevia.javasdk;

/**
 * The kind of input given to autosuggest, by its name: "text", "vocon-hybrid", ...
 */
public final class AutosuggestInput {
    public final String type;

    public AutosuggestInput(String type) {
        this.type = type;
    }
}
