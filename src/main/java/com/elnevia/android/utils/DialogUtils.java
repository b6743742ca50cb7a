/*
 * Shows two blocking alert dialogs from one shared instance: a free-text message whose OK just
 * dismisses it, and a fixed startup-error message whose OK runs the caller's listener. Neither
 * dialog can be cancelled, so OK is the only way out.
 */
package com.elnevia.android.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.elnevia.android.R;

public class DialogUtils {

    private static DialogUtils instance = new DialogUtils();

    public static DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    public DialogUtils() {
    }

    public void getInfoDialog(Context context, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.ok, (dialogInterface, which) -> dialogInterface.dismiss()).show();
        // getButton returns the button only once show() has built the dialog, so the red colour
        // has to be applied after show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.red));
    }

    public void displayStartupErrorDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context).setMessage(R.string.error_occurred_when_app_init)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, onClickListener).show();
    }
}
