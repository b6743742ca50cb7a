package com.elnevia.android.ui.main.refactor

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Callback for results that may report a logout.
 *
 * Checks for `UserLoggedOut` flag and delegates to [MainViewModelNew.performLogout].
 * Optionally invokes [cancelledCallback] on cancellation.
 *
 * @param <O> Result type
 * @property cancelledCallback Optional cancellation handler
 * @property activity MainActivityNew for delegation
 */
class LogoutResultCallback<O>(
    private val cancelledCallback: ((Intent?) -> Unit)?,
    private val activity: MainActivityNew
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val callback = cancelledCallback
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing intent or a missing extra counts as not logged out, since only an exact
            // true passes.
            val userLoggedOut = result.data?.getBooleanExtra("UserLoggedOut", false) == true
            if (userLoggedOut) {
                // Logout runs only for RESULT_OK with the UserLoggedOut flag set.
                activity.viewModel.performLogout()
            }
        }
        // Cancellation passes the possibly null data intent to the optional handler.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            callback?.invoke(result.data)
        }
    }
}
