/*
 * Hands the intent returned by the share list flow to the view model on RESULT_OK, and to the
 * optional cancel callback on RESULT_CANCELED. Other codes are ignored.
 */
package com.elnevia.android.ui.main

import android.app.Activity
import android.app.Activity.RESULT_CANCELED

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Passes the result of the share list flow to the [MainViewModel].
 */
class ShareListResultCallback<O>(
    private val cancelledCallback: ((O) -> Unit)?,
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        result.resultCode.let { resultCode ->
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val intent = result.data
                    // The intent is passed even when it is null, so the view model's handler
                    // decides what an absent result means.
                    activity.viewModel.handleShareListIntent(intent)
                }
                RESULT_CANCELED -> {
                    cancelledCallback?.invoke(result.data as O)
                    Unit
                }
            }
        }
    }
}
