package com.elnevia.feature.connectedplatforms.api;

public final class R {
    private R() {
    }
}
