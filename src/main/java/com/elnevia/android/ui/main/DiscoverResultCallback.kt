/*
 * Reads a DiscoverFeature picked in the launched activity and passes it to the view model's
 * dashboard result handler, using the same steps as the dashboard callback. On RESULT_OK the
 * ordinal in the intent is mapped to an enum constant. On RESULT_CANCELED the returned intent goes
 * to the optional cancel callback.
 */
package com.elnevia.android.ui.main

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.elnevia.android.ui.main.settings.features.DiscoverFeature

/**
 * Passes the picked [DiscoverFeature] to the [MainViewModel].
 */
class DiscoverResultCallback<O>(
    private val cancelledCallback: ((O) -> Unit)?,
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        result.resultCode.let { resultCode ->
            when (resultCode) {
                android.app.Activity.RESULT_OK -> {
                    // The feature stays null when there is no returned intent, so nothing reaches
                    // the view model.
                    var feature: DiscoverFeature? = null
                    result.data?.let { intent ->
                        // The feature is sent as its ordinal, -1 meaning none
                        val index = intent.getIntExtra(DiscoverFeature::class.java.name, -1)
                        val featureEnums = DiscoverFeature::class.java.enumConstants
                        feature = if (index == -1) null else featureEnums?.get(index)
                    }
                    feature?.let {
                        activity.viewModel.handleDashboardResult(it)
                    }
                }
                android.app.Activity.RESULT_CANCELED -> {
                    cancelledCallback?.invoke(result.data as O)
                    Unit
                }
            }
        }
    }
}
