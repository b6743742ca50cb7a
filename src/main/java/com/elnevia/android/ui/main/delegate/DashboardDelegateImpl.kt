/*
 * Implements the dashboard delegate. The two handle methods post values into private mutable
 * sources that observers read through mapped views, and the log methods forward to the analytics
 * handler. Completing an item updates its count in preferences and logs it. It then has
 * preferences check whether the whole dashboard is done, with OCR availability as input, and logs
 * that completion.
 */
package com.elnevia.android.ui.main.delegate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.elnevia.android.daggerobjects.annotations.LaunchScope
import com.elnevia.android.ui.main.settings.features.DiscoverFeature
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.utils.livedata.SingleEvent
import com.fenrera.resources.utils.livedata.postValue
import javax.inject.Inject

@LaunchScope
class DashboardDelegateImpl @Inject constructor(
    private val analyticsHandler: MapAnalyticsHandler,
    private val prefsManager: AppPrefsManager,
    private val featureFlagRepository: FeatureFlagRepository
) : DashboardDelegate {

    private val _showNavigatePromptLiveData = MutableLiveData<SingleEvent<Boolean>>()
    /**
     * Each read builds a new mapped LiveData over the same source; the non-null assertion assumes
     * only values posted by handleShowNavigationPrompt ever reach it.
     */
    override val showNavigatePromptLiveData: LiveData<SingleEvent<Boolean>>
        get() = _showNavigatePromptLiveData.map { it!! }

    private val _discoveryFeature = MutableLiveData<SingleEvent<DiscoverFeature>>()
    override val discoveryFeature: LiveData<SingleEvent<DiscoverFeature>>
        get() = _discoveryFeature.map { it!! }

    override fun handleDashboardResult(discoverFeature: DiscoverFeature) {
        _discoveryFeature.postValue(discoverFeature)
    }

    override fun handleShowNavigationPrompt() {
        _showNavigatePromptLiveData.postValue(true)
    }

    override fun logNavigatePromptSaveEvent() {
        // Throws if no selected3WA value is stored in preferences, so this must only be called
        // once one is set.
        analyticsHandler.logNavPromptSaveEvent(prefsManager.selected3WA!!)
    }

    override fun logNavigatePromptDismissEvent() {
        analyticsHandler.logNavPromptDismissedEvent()
    }

    override fun logViewDashboardCongratsEvent() {
        analyticsHandler.logViewDashboardCongratsEvent()
    }

    override fun logViewDashboardCongratsCloseEvent() {
        analyticsHandler.logViewDashboardCongratsCloseEvent()
    }

    override fun onDashboardItemCompleted(key: String) {
        prefsManager.setCountForFeature(key) {
            // The callback's value is converted with toInt before it is logged as the item event.
            logDashboardItemCompleteEvent(it.toInt())
        }
        prefsManager.checkDashboardCompletion(
            featureFlagRepository.isOcrAvailable()
        ) {
            logDashboardCompletedEvent()
        }
    }

    private fun logDashboardItemCompleteEvent(param: Int) {
        analyticsHandler.logDashboardItemEvent(param)
    }

    private fun logDashboardCompletedEvent() {
        analyticsHandler.logDashboardCompletedEvent()
    }
}
