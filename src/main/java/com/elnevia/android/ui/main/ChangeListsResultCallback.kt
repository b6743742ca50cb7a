/*
 * Handles the result of an activity launched through the Activity Result API. On RESULT_OK it
 * reads a list of changed list ids from the returned intent and sends them to the view model as an
 * action. On RESULT_CANCELED it passes the returned intent to the optional cancel callback, and
 * any other result code is ignored.
 */
package com.elnevia.android.ui.main

import android.app.Activity
import android.app.Activity.RESULT_CANCELED

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Passes the ids of the changed lists to the [MainViewModel].
 */
class ChangeListsResultCallback<O>(
    private val cancelledCallback: ((O) -> Unit)?,
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        result.resultCode.let { resultCode ->
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // No action is sent if the intent or its string list extra is missing, but an
                    // empty list is still forwarded.
                    result.data?.let { intent ->
                        intent.getStringArrayListExtra("CHANGED_LISTS_EXTRA")
                            ?.let { changedLists ->
                                activity.viewModel.handleIntent(
                                    Action.ChangeListsCompleted(changedLists)
                                )
                            }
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
