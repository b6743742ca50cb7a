/*
 * Delivers a text label for a location back to the view model. On RESULT_OK the final text extra
 * of the returned intent is wrapped in a NewLocationLabel action. On RESULT_CANCELED the returned
 * intent goes to the optional cancel callback, and other result codes do nothing.
 */
package com.elnevia.android.ui.main

import android.app.Activity
import android.app.Activity.RESULT_CANCELED

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Passes the label written for a location to the [MainViewModel].
 */
class LocationLabelResultCallback<O>(
    private val cancelledCallback: ((O) -> Unit)?,
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        result.resultCode.let { resultCode ->
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // No action is sent if the intent or the text extra is absent, but an empty
                    // string is still forwarded.
                    result.data?.let { intent ->
                        intent.getStringExtra("AddNoteActivity.EXTRA_FINAL_TEXT")?.let { note ->
                            activity.viewModel.handleIntent(
                                Action.NewLocationLabel(
                                    note
                                )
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
