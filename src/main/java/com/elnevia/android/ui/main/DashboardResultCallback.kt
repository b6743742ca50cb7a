/*
 * Turns the result of the dashboard activity into a DiscoverFeature. On RESULT_OK the feature's
 * ordinal is read from the returned intent, mapped back to its enum constant and handed to the
 * view model. On RESULT_CANCELED the returned intent goes to the optional cancel callback, and
 * other result codes are ignored.
 */
package com.elnevia.android.ui.main

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity

import com.elnevia.android.ui.main.settings.features.DiscoverFeature

/**
 * Passes the [DiscoverFeature] picked on the dashboard to the [MainViewModel].
 */
class DashboardResultCallback<O>(
    private val cancelledCallback: ((O) -> Unit)?,
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        result.resultCode.let { resultCode ->
            when (resultCode) {
                Activity.RESULT_OK -> {
                    var feature: DiscoverFeature? = null
                    result.data?.let { intent ->
                        // The feature is sent as its ordinal, -1 meaning none
                        val index = intent.getIntExtra(DiscoverFeature::class.java.name, -1)
                        val featureEnums = DiscoverFeature::class.java.enumConstants
                        // For example, an extra of 2 selects the third declared constant. A
                        // missing extra defaults to -1 and leaves the feature null, so the view
                        // model is not called. The index must be a valid ordinal.
                        feature = if (index == -1) null else featureEnums?.get(index)
                    }
                    feature?.let {
                        activity.viewModel.handleDashboardResult(it)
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
