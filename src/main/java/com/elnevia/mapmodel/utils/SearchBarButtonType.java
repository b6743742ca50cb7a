package com.elnevia.mapmodel.utils;

/**
 * The buttons of the search bar that the map model reacts to.
 */
public enum SearchBarButtonType {
    VOICE,
    OCR,
}
