package com.elnevia.android.ui.main.refactor

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Callback for search results.
 *
 * Delegates to [MainActivityNew.onSearchResultReceived] for processing.
 * Optionally invokes [cancelledCallback] on cancellation.
 *
 * @param <O> Result type
 * @property cancelledCallback Optional cancellation handler
 * @property activity MainActivityNew for delegation
 */
class SearchResultCallback<O>(
    private val cancelledCallback: ((Intent?) -> Unit)?,
    private val activity: MainActivityNew
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The optional handler is read into a local for the null-safe call below.
        val callback = cancelledCallback
        if (result.resultCode == Activity.RESULT_OK) {
            // The result extras are passed on and may be null when no data intent came back.
            activity.onSearchResultReceived(result.data?.extras)
        }
        // Only RESULT_CANCELED reaches the handler; any other result code is ignored.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            callback?.invoke(result.data)
        }
    }
}
