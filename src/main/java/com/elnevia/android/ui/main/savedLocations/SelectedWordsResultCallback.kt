/*
 * Handles the words returned by a selection screen. If they match a saved location's three-word
 * address, it acts as if the user tapped that item. Cancelled results go to the optional callback.
 */
package com.elnevia.android.ui.main.savedLocations

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class SelectedWordsResultCallback(private val cancelledCallback: ((data: Intent?) -> Unit)?, private val activity: SavedLocationsActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Nothing opens if the LiveData has no value yet or no address matches exactly. If several
        // match, the first in list order is used.
        if (result.resultCode == Activity.RESULT_OK) {
            // Open the saved location whose address matches the returned words
            result.data?.getStringExtra("EXTRA_SELECTED_WORDS")?.let { words ->
                activity.viewModel.savedLocationsLiveData.value?.firstOrNull { it.threeWordAddress == words }
                    ?.let { location -> activity.onItemClicked(location) }
            }
        }
        // Forwards only RESULT_CANCELED, together with its possibly null data.
        if (result.resultCode == Activity.RESULT_CANCELED) cancelledCallback?.invoke(result.data)
    }
}
