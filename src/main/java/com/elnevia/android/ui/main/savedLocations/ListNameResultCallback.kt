/*
 * Renames the current locations list using the text returned by the note-editing screen. A
 * cancelled result goes to the optional cancel callback.
 */
package com.elnevia.android.ui.main.savedLocations

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ListNameResultCallback(private val cancelledCallback: ((data: Intent?) -> Unit)?, private val activity: SavedLocationsActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // If the result has no data, or no final-text extra, the name is left unchanged.
            result.data?.getStringExtra("AddNoteActivity.EXTRA_FINAL_TEXT")?.let {
                activity.viewModel.updateLocationsListName(it)
            }
        }
        // Only RESULT_CANCELED reaches the callback. Other non-OK codes are dropped.
        if (result.resultCode == Activity.RESULT_CANCELED) cancelledCallback?.invoke(result.data)
    }
}
