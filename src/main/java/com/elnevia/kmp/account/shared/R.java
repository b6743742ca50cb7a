package com.elnevia.kmp.account.shared;

public final class R {
    private R() {}
}
