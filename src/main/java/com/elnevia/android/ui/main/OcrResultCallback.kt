/*
 * Reacts to the result of an activity that may ask the main screen to start an OCR search. On
 * RESULT_OK the action of the returned intent is checked. On RESULT_CANCELED the returned intent
 * is passed to the optional cancel callback.
 */
package com.elnevia.android.ui.main

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity

/**
 * Starts the OCR search in the [MainActivity] when the finished activity asks for it.
 */
class OcrResultCallback<O>(
    private val cancelledCallback: ((O) -> Unit)?,
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        result.resultCode.let { resultCode ->
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val intent = result.data
                    // Only an intent whose action equals the OCR action string starts the search.
                    // A missing intent, a null action or any other action does nothing.
                    intent?.action?.let {
                        when (it) {
                            "com.elnevia.action.OCR" -> {
                                activity.onOCRSearchClicked()
                            }
                            else -> {
                            }
                        }
                    }
                }
                AppCompatActivity.RESULT_CANCELED -> {
                    cancelledCallback?.invoke(result.data as O)
                    Unit
                }
            }
        }
    }
}
