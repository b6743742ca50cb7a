package com.elnevia.android.ui.main.refactor

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Callback for shared list results.
 *
 * Delegates to [MainViewModelNew.handleShareListIntent] for processing.
 * Optionally invokes [cancelledCallback] on cancellation.
 *
 * @param <O> Result type
 * @property cancelledCallback Optional cancellation handler
 * @property activity MainActivityNew for delegation
 */
class ShareListResultCallback<O>(
    private val cancelledCallback: ((Intent?) -> Unit)?,
    private val activity: MainActivityNew
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val callback = cancelledCallback
        if (result.resultCode == Activity.RESULT_OK) {
            // The data intent is passed as is and may be null.
            activity.viewModel.handleShareListIntent(result.data)
        }
        // Codes other than OK and CANCELED are ignored, and the handler may be absent.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            callback?.invoke(result.data)
        }
    }
}
