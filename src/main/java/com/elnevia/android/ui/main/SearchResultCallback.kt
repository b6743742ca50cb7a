/*
 * Forwards a successful search result to the main activity by passing the extras of the returned
 * intent. RESULT_CANCELED hands the returned intent to the optional cancel callback.
 */
package com.elnevia.android.ui.main

import android.app.Activity
import android.app.Activity.RESULT_CANCELED

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Forwards a search result to the [MainActivity].
 */
class SearchResultCallback<O>(
    private val cancelledCallback: ((O) -> Unit)?,
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        result.resultCode.let { resultCode ->
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val intent = result.data
                    // Results asking to find a three word address are not handled here
                    if (intent != null && !intent.hasExtra("SavedLocationsActivity.FIND_THREE_WORD_ADDRESS_EXTRA")) {
                        // The extras may be null if the intent carries none.
                        activity.onSearchResultReceived(intent.extras, true)
                    }
                }
                RESULT_CANCELED -> {
                    cancelledCallback?.invoke(result.data as O)
                    Unit
                }
            }
        }
    }
}
