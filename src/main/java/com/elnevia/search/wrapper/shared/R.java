package com.elnevia.search.wrapper.shared;

public final class R {

    private R() {

    }
}
