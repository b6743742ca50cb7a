/*
 * Handles the result of a launched activity. On RESULT_OK it always forwards the result extras to
 * the MainActivity, including null when no data came back. It then dispatches AddressScanned only
 * when the SCAN_SEARCH_PARAM flag is true and the three_words_address string is non-blank. On
 * RESULT_CANCELED the returned intent, possibly null, goes to the optional cancelled callback.
 */
package com.elnevia.android.ui.main

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

internal class DataContractResultCallback<O>(
    private val cancelledCallback: ((intent: Intent?) -> Unit)?,
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            activity.onSearchResultReceived(data?.extras)
            // Stays false when data or extras are null, so a missing flag is treated the same as
            // false.
            var isPhotoSearch = false
            data?.extras?.getBoolean("SCAN_SEARCH_PARAM", false)?.let {
                isPhotoSearch = it
            }
            val words: String? = data?.extras?.getString("three_words_address")

            if (isPhotoSearch && !words.isNullOrBlank()) {
                activity.viewModel.handleIntent(Action.AddressScanned(words))
            }
        }

        if (result.resultCode == Activity.RESULT_CANCELED) {
            cancelledCallback?.invoke(result.data)
        }
    }
}
