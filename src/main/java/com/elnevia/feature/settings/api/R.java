package com.elnevia.feature.settings.api;

public final class R {
    private R() {
        // Private constructor to prevent instantiation
    }
}
