package com.elnevia.android.subscription;

public final class R {
    private R() {}
}
