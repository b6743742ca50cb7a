package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric's Crashlytics kit (not served; its successor is Firebase Crashlytics): the called
 * members write to the log instead of a crash-report server.
 */
public final class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static String userIdentifier;
    private static String userEmail;
    private static String installationIdentifier;

    private Crashlytics() {
    }

    public static void start(Context context) {
        Log.i(TAG, "started for " + context.getPackageName());
    }

    public static void setApplicationInstallationIdentifier(String identifier) {
        installationIdentifier = identifier;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal (user " + userIdentifier + ", " + userEmail + ", install " + installationIdentifier + ")", throwable);
    }
}
