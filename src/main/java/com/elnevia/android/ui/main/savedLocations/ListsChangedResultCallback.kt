/*
 * Tells the view model the saved lists changed whenever the launched screen returns OK. A
 * cancelled result is handed to the optional cancel callback.
 */
package com.elnevia.android.ui.main.savedLocations

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ListsChangedResultCallback(private val cancelledCallback: ((data: Intent?) -> Unit)?, private val activity: SavedLocationsActivity) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data
            // Runs for any OK result, whatever the returned intent contains.
            activity.viewModel.onListsChanged()
        }
        // The callback gets the raw result data, which may be null.
        if (result.resultCode == Activity.RESULT_CANCELED) cancelledCallback?.invoke(result.data)
    }
}
