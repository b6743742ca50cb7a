package com.elnevia.javasdk;

/**
 * Selects where autosuggest input comes from: typed text or one of several speech recognisers.
 */
public enum AutosuggestInputType {
    /**
     * Text based input.
     */
    TEXT,
    /**
     * Use generic voice recognizer.
     */
    GENERIC_VOICE,
    /**
     * Use Vocon hybrid recognizer.
     */
    VOCON_HYBRID,
    /**
     * Speech recognition from NMDP.
     */
    NMDP_ASR,
    /**
     * Speech recognition from Speechmatics.
     */
    SPEECHMATICS,
    /**
     * Speech recognition from Mihup.
     */
    MIHUP,
    /**
     * Speech recognition from Mawdoo3.
     */
    MAWDOO3,

}
