/*
 * Passes the name entered on the note-editing screen to the view model as a new list name.
 * Cancelled results go to the optional callback.
 */
package com.elnevia.android.ui.main.savedLocations

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class NewListNameResultCallback(private val cancelledCallback: ((data: Intent?) -> Unit)?, private val activity: SavedLocationsActivity) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Unlike the rename and note callbacks, the name is passed even when it is null. A
            // missing intent or extra therefore reaches the view model as null.
            activity.viewModel.onNewListNameAdded(result.data?.getStringExtra("AddNoteActivity.EXTRA_FINAL_TEXT"))
        }
        if (result.resultCode == Activity.RESULT_CANCELED) cancelledCallback?.invoke(result.data)
    }
}
