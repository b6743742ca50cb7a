/*
 * Static helpers that build the app's modal dialogs: two web pages in near full-screen dialogs
 * with a close button, a coordinate sharing dialog and a word sharing dialog. Coordinate sharing
 * starts in showCoords, which either opens the dialog at once or starts PositionTask to resolve
 * words, and handlePosition opens the same dialog from a PositionResponse. The coordinate dialog
 * keeps its two text forms and the current display mode in static fields, so only one such
 * dialog's state is held at a time.
 */
package com.elnevia.android.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.maps.model.LatLng;
import com.elnevia.android.R;
import com.elnevia.android.models.PositionResponse;
import com.elnevia.android.tasks.PositionTask;
import com.elnevia.android.util.GeoUtils;
import com.elnevia.android.util.Sharing;
import com.elnevia.android.util.Toasts;

public class Dialogs {
    public static final int COORD_MODE_LATLNG = 0;
    public static final int COORD_MODE_DEGREES = 1;

    /**
     * Which text form the coordinate dialog shows; reset to COORD_MODE_LATLNG each time the dialog
     * opens and flipped by its swap button.
     */
    private static int coordMode = COORD_MODE_LATLNG;

    /**
     * Decimal and degrees-minutes-seconds text of the last location shown, read by the swap
     * button's listener.
     */
    private static String latLng;
    private static String dms;

    public static void showTerms(final Activity activity) {
        //set sizes
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // Leaves a 40-pixel margin on each axis, e.g. a 1080x1920 display gives 1040x1880.
        final int w = size.x - 40;
        final int h = size.y - 40;

        //build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflated with no parent, so the dialog builder supplies the container.
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_terms, null);
        builder.setView(view);

        //set webview
        WebView webview = (WebView) view.findViewById(R.id.terms_webview);
        webview.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Load failures are reported as a short toast carrying the WebView's error
                // description; the dialog stays open.
                Toasts.centralToastShort(activity, "Oh no! " + description);
            }
        });
        webview.getSettings().setBuiltInZoomControls(true);
        webview.loadUrl("http://elnevia.com/app-terms");

        // Not cancelable, so back and outside taps do not close it; the close button is the way
        // out.
        builder.setCancelable(false)
            .setNegativeButton(activity.getString(R.string.close),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
            }
        );

        //show dialog
        Dialog dialog = builder.create();
        dialog.getWindow().setLayout(w, h);
        builder.show();
    }

    public static void showPrivacy(final Activity activity) {
        //set sizes
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // Same margins and structure as showTerms, with the privacy layout and page.
        final int w = size.x - 40;
        final int h = size.y - 40;

        //build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null);
        builder.setView(view);

        //set webview
        WebView webview = (WebView) view.findViewById(R.id.privacy_webview);
        webview.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                Toasts.centralToastShort(activity, "Oh no! " + description);
            }
        });
        webview.getSettings().setBuiltInZoomControls(true);
        webview.loadUrl("http://elnevia.com/app-privacy");

        builder.setCancelable(false)
            .setNegativeButton(activity.getString(R.string.close),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }
            );

        //show dialog
        Dialog dialog = builder.create();
        dialog.getWindow().setLayout(w, h);
        builder.show();
    }

    public static void showCoords(Activity activity, LatLng latLng, String currentWords) {

        EasyTracker easyTracker = EasyTracker.getInstance(activity);
        // The sharing event is recorded on every call, before checking whether there is anything
        // to show.
        easyTracker.send(MapBuilder.createEvent("Share", "Satnav", null, null).build());

        // With a location the dialog opens directly; with only words PositionTask resolves them
        // first; with neither, nothing more happens.
        if (latLng != null || currentWords != null) {
            if (latLng == null) {
                // The task receives the words as its first argument; the other three are null.
                new PositionTask(activity).execute(currentWords, null, null, null);
            } else {
                showLocationShareDialog(activity, latLng);
            }
        }
    }

    private static void showLocationShareDialog(final Activity activity, LatLng location) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        final int w = size.x - 40;
        final int h = size.y - 40;

        coordMode = COORD_MODE_LATLNG;

        // Uses the default locale with eight decimals each, e.g. 51.5, -0.12 becomes "51.50000000,
        // -0.12000000".
        Dialogs.latLng = String.format("%.8f, %.8f", location.latitude, location.longitude);
        // Degrees-minutes-seconds text comes from GeoUtils; both forms are computed once here and
        // reused by each swap.
        Dialogs.dms = GeoUtils.latLngToDMS(location);

        /* Create the dialog */
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_coords, null);
        builder.setView(view);
        // Not cancelable; the ways to close it are the cancel button and the share options.
        builder.setCancelable(false);

        final EditText value = (EditText) view.findViewById(R.id.coords_value);

        final Button swapCoords = (Button) view.findViewById(R.id.coords_swap);
        swapCoords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two forms and updates the button label to match the new
                // mode.
                if (coordMode == COORD_MODE_LATLNG) {
                    coordMode = COORD_MODE_DEGREES;
                    value.setText(dms);
                    swapCoords.setText(activity.getString(R.string.coords_degrees_latlong));
                } else if (coordMode == COORD_MODE_DEGREES) {
                    coordMode = COORD_MODE_LATLNG;
                    value.setText(latLng);
                    swapCoords.setText(activity.getString(R.string.coords_latlong_degrees));
                }
            }
        });

        // Starts in decimal form to agree with coordMode, which was just reset.
        value.setText(latLng);
        final Dialog dialog = builder.create();
        // Sizing is applied to this created dialog, which is the one shown and dismissed by the
        // buttons below.
        dialog.getWindow().setLayout(w, h);

        Button cancel = (Button) view.findViewById(R.id.coord_cancel_share);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Each share option sends the field's current text, so edits the user made, or the swapped
        // form, are what gets shared.
        ImageView sms = (ImageView) view.findViewById(R.id.coord_share_sms_option);
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Sharing.shareViaSMS(activity, value.getText().toString(), false);
            }
        });

        ImageView email = (ImageView) view.findViewById(R.id.coord_share_email_option);
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Sharing.shareViaEmail(activity, value.getText().toString(), false);
            }
        });

        ImageView copy = (ImageView) view.findViewById(R.id.coord_share_copy_option);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Sharing.copyLink(activity, value.getText().toString(), false);
            }
        });

        /* Show dialog */
        dialog.show();
    }

    public static void handlePosition(PositionResponse position, Activity activity) {

        // A null position shows a not-available toast; otherwise the coordinates open the sharing
        // dialog.
        if (position == null)
            Toasts.centralToastShort(activity, activity.getString(R.string.oneword_location_not_available));
        else {
            // Builds a map LatLng from the response's latitude and longitude getters.
            LatLng latLngSpot = new LatLng(position.getLatitude(), position.getLongitude());
            showLocationShareDialog(activity, latLngSpot);
        }
    }

    public static void showSharingDialog(final Activity activity, final LatLng latLng, final String oneword) {

        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // Three quarters of the display width, dividing first, e.g. 1080 gives 270 * 3 = 810 and
        // 1083 also gives 810.
        final int w = size.x / 4 * 3;

        /* Create the dialog */
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_oneword, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        // Back and outside taps are ignored; the cancel button or a share option closes it.
        builder.setCancelable(false);

        // Created before the listeners so each can dismiss it; every option dismisses first and
        // then hands the word to Sharing.
        final AlertDialog dialog = builder.create();

        /* Show the URL which is being shared */
        EditText value = (EditText) view.findViewById(R.id.share_location_value);
        // The field shows the URL built from the word, while the share options below pass the word
        // itself.
        value.setText(Sharing.getSharingURL(oneword));

        /* Bind the buttons */
        ImageView sms = (ImageView) view.findViewById(R.id.share_sms_option);
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Sharing.shareViaSMS(activity, oneword, true);
            }
        });

        ImageView twitter = (ImageView) view.findViewById(R.id.share_twitter_option);
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Sharing.shareOnTwitter(activity, oneword);
            }
        });

        ImageView email = (ImageView) view.findViewById(R.id.share_email_option);
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Sharing.shareViaEmail(activity, oneword, true);
            }
        });

        ImageView copy = (ImageView) view.findViewById(R.id.share_copy_option);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Sharing.copyLink(activity, oneword, true);
            }
        });

        ImageView coords = (ImageView) view.findViewById(R.id.share_coords_option);
        coords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Forwards latLng as given, which may be null when the caller had no location.
                Sharing.shareCoordinates(activity, latLng, oneword);
            }
        });

        Button cancel = (Button) view.findViewById(R.id.cancel_share);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        /* Show dialog */
        dialog.show();

        // Sets only the width after show, keeping the height the window already has.
        dialog.getWindow().setLayout(w, dialog.getWindow().getAttributes().height);
    }
}
