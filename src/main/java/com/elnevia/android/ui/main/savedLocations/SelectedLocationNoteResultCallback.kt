/*
 * Saves edited note text for the selected location when the note-editing screen returns OK.
 * Cancelled results go to the optional callback.
 */
package com.elnevia.android.ui.main.savedLocations

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class SelectedLocationNoteResultCallback(private val cancelledCallback: ((data: Intent?) -> Unit)?, private val activity: SavedLocationsActivity) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // If there is no returned intent, or no final-text extra, the current note is left as
            // it was.
            result.data?.getStringExtra("AddNoteActivity.EXTRA_FINAL_TEXT")?.let {
                activity.viewModel.updateSelectedLocationNote(it)
            }
        }
        if (result.resultCode == Activity.RESULT_CANCELED) cancelledCallback?.invoke(result.data)
    }
}
