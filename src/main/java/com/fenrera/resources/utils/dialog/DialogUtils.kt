/*
 * Builds and shows AlertDialogs from string resource ids and routes button clicks to callbacks
 * supplied by the caller. Each dialog is shown first and then set to cancel on an outside touch,
 * so both back presses and outside taps reach the cancel listener.
 */
package com.fenrera.resources.utils.dialog

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.fenrera.resources.R

/**
 * The callbacks are noinline because the click listeners capture them, and those listeners outlive
 * this call.
 */
inline fun showDialog(
    context: Context,
    @StringRes title: Int = 0, @StringRes message: Int, @StringRes positiveButtonTitle: Int,
    @StringRes negativeButtonTitle: Int = 0,
    noinline positiveCallback: () -> Unit = {}, noinline negativeCallback: () -> Unit = {}
) {
    with(AlertDialog.Builder(context)) {
        if (title != 0) {
            setTitle(title)
        }
        setMessage(message)
        setPositiveButton(positiveButtonTitle) { _, _ -> positiveCallback() }
        if (negativeButtonTitle != 0) {
            setNegativeButton(negativeButtonTitle) { _, _ -> negativeCallback() }
        }
        // Cancelling runs the negative callback even when no negative button was added.
        setOnCancelListener { negativeCallback() }
    }.show().setCanceledOnTouchOutside(true)
}

fun showPermissionDeniedRequestDialog(context: Context, message: Int, positiveCallback: () -> Unit) {
    with(AlertDialog.Builder(context)) {
        if (R.string.search != 0) {
            setTitle(R.string.search)
        }
        setMessage(message)
        setPositiveButton(android.R.string.ok) { _, _ -> positiveCallback() }
        setNegativeButton(android.R.string.cancel) { _, _ -> }
        setOnCancelListener { }
    }.show().setCanceledOnTouchOutside(true)
}
