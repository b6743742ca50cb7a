package com.elnevia.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elnevia.android.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * The first generation's error messages: one dialog per failure, closed with OK.
 */
public final class Messages {

    private Messages() {
    }

    /** The API gave no answer (no connection, or a reply that could not be read). */
    public static void apiUnavailable(Activity activity) {
        show(activity, activity.getString(R.string.api_unavailable), activity.getString(R.string.api_unavailable_info));
    }

    /** The API refused an update. */
    public static void updateFailed(Activity activity) {
        show(activity, activity.getString(R.string.update_failed), activity.getString(R.string.update_failed_info));
    }

    /**
     * A purchase or renewal of {@code oneWord} did not go through: the server's reason when one is
     * given, else the general message.
     */
    public static void purchaseFailed(Activity activity, Fragment fragment, String message, String oneWord, boolean renewal) {
        if (activity == null || (fragment != null && !fragment.isAdded())) {
            return;
        }
        String title = activity.getString(renewal ? R.string.renewal_failed : R.string.purchase_failed, oneWord);
        show(activity, title, message != null ? message : activity.getString(R.string.purchase_failed_info));
    }

    /** Tells the user when there is no network or Google Play services cannot be used. */
    public static void ensureNetworkAndGooglePlayServicesAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            show(activity, activity.getString(R.string.no_network), activity.getString(R.string.no_network_info));
        } else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
            show(activity, activity.getString(R.string.no_play_services), activity.getString(R.string.no_play_services_info));
        }
    }

    private static void show(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok), (dialog, id) -> dialog.dismiss())
                .create()
                .show();
    }
}
