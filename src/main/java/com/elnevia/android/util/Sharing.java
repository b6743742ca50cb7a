package com.elnevia.android.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elnevia.android.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * Shares a three-word address or OneWord (as its link) or a text of coordinates: by SMS, email,
 * Twitter or the clipboard.
 */
public final class Sharing {

    private static final String SHARING_BASE = "https://w3w.co/";

    private Sharing() {
    }

    /** The link of a three-word address or OneWord (a OneWord keeps its leading "*"). */
    public static String getSharingURL(String words) {
        return SHARING_BASE + Uri.encode(words, "*.");
    }

    /** Sends the text by SMS; {@code isWords} sends the link of the words instead of the text itself. */
    public static void shareViaSMS(Activity activity, String value, boolean isWords) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text(value, isWords));
        start(activity, intent);
    }

    public static void shareViaEmail(Activity activity, String value, boolean isWords) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_with));
        intent.putExtra(Intent.EXTRA_TEXT, text(value, isWords));
        start(activity, Intent.createChooser(intent, activity.getString(R.string.email_chooser)));
    }

    public static void copyLink(Activity activity, String value, boolean isWords) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.share_with), text(value, isWords)));
        Toasts.centralToastShort(activity, activity.getString(R.string.link_copied));
    }

    public static void shareOnTwitter(Activity activity, String words) {
        Uri tweet = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                .appendQueryParameter("text", getSharingURL(words)).build();
        start(activity, new Intent(Intent.ACTION_VIEW, tweet));
    }

    /** Shares the coordinates of a place with the words that name it. */
    public static void shareCoordinates(Activity activity, LatLng latLng, String words) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, String.format(Locale.US, "%.6f, %.6f", latLng.latitude, latLng.longitude)
                + (words != null ? " " + getSharingURL(words) : ""));
        start(activity, Intent.createChooser(intent, activity.getString(R.string.share_with)));
    }

    private static String text(String value, boolean isWords) {
        return isWords ? getSharingURL(value) : value;
    }

    private static void start(Activity activity, Intent intent) {
        if (intent.resolveActivity(activity.getPackageManager()) != null || Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            activity.startActivity(intent);
        } else {
            Toasts.centralToastShort(activity, activity.getString(R.string.share_unavailable));
        }
    }
}
