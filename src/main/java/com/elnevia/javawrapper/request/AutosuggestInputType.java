package com.elnevia.javawrapper.request;

/**
 * What an autosuggest input is: the JSON result of the on-device (VoCon) recogniser.
 */
public enum AutosuggestInputType {
    VOCON_HYBRID
}
