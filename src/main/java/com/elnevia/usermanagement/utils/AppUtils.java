/*
 * Turns an API failure into a modal dialog: handleError chooses between a numeric error code, an
 * offline notice and the raw message, getErrorMessage maps codes to string resources, and
 * showErrorDialog displays the chosen text unless the activity is finishing. One eagerly created
 * instance is shared through getInstance, and the class keeps no state between calls.
 */
package com.elnevia.usermanagement.utils;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.elnevia.networkmodule.SystemConfigurationProviderImpl;
import com.elnevia.usermanagement.R;

public class AppUtils {
    private final static AppUtils instance = new AppUtils();

    public static AppUtils getInstance() {
        return instance;
    }

    /**
     * A non-null code wins over the message and skips the network check; with a null code and no
     * network the offline string is shown whatever the message says.
     */
    public void handleError(Context context, String errorMessage, String errorCode) {
        if (errorCode != null) {
            handleErrorCode(context, errorCode);
        } else {
            StringBuilder builder = new StringBuilder();
            if (!new SystemConfigurationProviderImpl(context).isNetworkAvailable()) {
                showErrorDialog(context, context.getString(R.string.map_offline_view_name));
            } else {
                // Upper-cases only the first character, so "timeout" shows as "Timeout"; a null,
                // empty or one-character message leaves the builder empty and the dialog shows no
                // text.
                if (errorMessage != null && errorMessage.length() > 1) {
                    builder.append(errorMessage.substring(0, 1).toUpperCase()).
                            append((errorMessage.substring(1)));
                }
                showErrorDialog(context, builder.toString());
            }
        }
    }

    private void handleErrorCode(Context context, String errorCode) {
        String msg = "";
        // A code that is not a plain integer, such as "E12", throws here and falls back to the
        // unknown-error text.
        try {
            msg = getErrorMessage(context, Integer.parseInt(errorCode));
        } catch (NumberFormatException e) {
            msg = context.getString(R.string.api_error_unknown);
        }
        showErrorDialog(context, msg);
    }

    public String getErrorMessage(Context context, int errorCode) {
        switch (errorCode) {
            case 701:
                return context.getString(R.string.api_error_code_701);
            case 702:
                return context.getString(R.string.api_error_code_702);
            case 703:
                return context.getString(R.string.api_error_code_703);
            case 704:
                return context.getString(R.string.api_error_code_704);
            case 705:
            case 712:
                return context.getString(R.string.api_error_code_705);
            case 706:
                return context.getString(R.string.api_error_code_706);
            case 707:
                return context.getString(R.string.api_error_code_707);
            case 709:
                return context.getString(R.string.api_error_code_709);
            case 710:
                return context.getString(R.string.api_error_code_710);
            case 711:
                return context.getString(R.string.api_error_code_711);
            case 503:
                return context.getString(R.string.api_error_accounts_unavailable);
            case 796:
                return context.getString(R.string.api_error_code_796);
            case 750:
                return context.getString(R.string.api_error_code_750);
            default:
                // Unlisted codes split at 700: 500 gives the internal-server text and 708 the
                // unknown text; 503 is matched above and never reaches this branch.
                return errorCode < 700 ? context.getString(R.string.api_error_internal_server) :
                        context.getString(R.string.api_error_unknown);
        }
    }

    private void showErrorDialog(Context context, String msg) {
        // A finishing activity gets no dialog; a context that is not an Activity goes straight to
        // the builder.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // Not cancelable, so back presses and outside taps do not close it; only the OK button
        // dismisses it.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
                .show();
    }
}
