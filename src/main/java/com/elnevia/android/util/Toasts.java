/*
 * Shows short or long toasts centred on the screen for any Context.
 */
package com.elnevia.android.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts shown in the middle of the screen.
 */
public final class Toasts {

    private Toasts() {
    }

    public static void centralToastShort(Context context, String message) {
        centralToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void centralToastLong(Context context, String message) {
        centralToast(context, message, Toast.LENGTH_LONG);
    }

    private static void centralToast(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        // Gravity CENTER with zero offsets places the toast exactly in the middle, not at its
        // usual place near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
