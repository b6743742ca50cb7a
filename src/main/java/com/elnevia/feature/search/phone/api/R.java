package com.elnevia.feature.search.phone.api;

public final class R {
    private R() {
    }
}
