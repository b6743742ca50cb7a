package com.elnevia.android.ui.main.refactor

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Callback for saved locations results.
 *
 * Handles the special case of the find-three-word-address extra by delaying the scene
 * transition animation on the search box. Otherwise delegates to [MainActivityNew.onSearchResultReceived].
 *
 * @param <O> Result type
 * @property cancelledCallback Optional cancellation handler
 * @property activity MainActivityNew for delegation and animation
 */
class SavedLocationResultCallback<O>(
    private val cancelledCallback: ((Intent?) -> Unit)?,
    private val activity: MainActivityNew
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val callback = cancelledCallback
        if (result.resultCode == Activity.RESULT_OK) {
            // The presence of the extra alone decides the branch, and its value is not read here.
            if (result.data?.hasExtra("SavedLocationsActivity.FIND_THREE_WORD_ADDRESS_EXTRA") == true) {
                // In this branch the result extras are not forwarded to search handling.
                activity.delaySceneTransitionAnimation(activity.binding.searchBoxCardView)
            } else {
                // Without the extra, the result is handled like a search result, and null extras
                // pass through.
                activity.onSearchResultReceived(result.data?.extras)
            }
        }
        if (result.resultCode == Activity.RESULT_CANCELED) {
            callback?.invoke(result.data)
        }
    }
}
