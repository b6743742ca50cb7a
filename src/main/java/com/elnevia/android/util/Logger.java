package com.elnevia.android.util;

import android.util.Log;

/**
 * Debug logging of the first generation: long texts (server replies) in pieces, as the log cuts
 * each entry at about 4000 characters.
 */
public final class Logger {

    private static final String TAG = "OneWord";
    private static final int CHUNK = 4000;

    private Logger() {
    }

    public static void debugEntire(String text) {
        if (text == null) {
            return;
        }
        for (int start = 0; start < text.length(); start += CHUNK) {
            Log.d(TAG, text.substring(start, Math.min(text.length(), start + CHUNK)));
        }
    }
}
