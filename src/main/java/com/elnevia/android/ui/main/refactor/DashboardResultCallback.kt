package com.elnevia.android.ui.main.refactor

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.elnevia.android.ui.main.settings.features.DiscoverFeature

/**
 * Callback for dashboard results.
 *
 * Extracts [DiscoverFeature] from result and delegates to [MainViewModelNew.handleDashboardResult].
 * Optionally invokes [cancelledCallback] on cancellation.
 *
 * @param <O> Result type
 * @property cancelledCallback Optional cancellation handler
 * @property activity MainActivityNew for delegation
 */
class DashboardResultCallback<O>(
    private val cancelledCallback: ((Intent?) -> Unit)?,
    private val activity: MainActivityNew
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val callback = cancelledCallback
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val ordinal = data.getIntExtra(DiscoverFeature::class.java.name, -1)
                // An ordinal of 0 maps to the first declared DiscoverFeature constant.
                val discoverFeature = if (ordinal == -1) null
                else DiscoverFeature::class.java.enumConstants?.get(ordinal)
                // Nothing is handled when the data intent is null or the extra is missing.
                discoverFeature?.let { activity.viewModel.handleDashboardResult(it) }
            }
        }
        if (result.resultCode == Activity.RESULT_CANCELED) {
            callback?.invoke(result.data)
        }
    }
}
