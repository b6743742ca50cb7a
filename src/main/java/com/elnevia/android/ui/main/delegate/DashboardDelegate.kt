/*
 * Defines the dashboard contract: event streams for the navigation prompt and a chosen discover
 * feature, methods that post each, analytics logging calls and a completion hook keyed by item.
 */
package com.elnevia.android.ui.main.delegate

import androidx.lifecycle.LiveData
import com.elnevia.android.ui.main.settings.features.DiscoverFeature
import com.fenrera.resources.utils.livedata.SingleEvent

interface DashboardDelegate {
    val showNavigatePromptLiveData: LiveData<SingleEvent<Boolean>>
    val discoveryFeature: LiveData<SingleEvent<DiscoverFeature>>

    fun handleDashboardResult(discoverFeature: DiscoverFeature)
    fun handleShowNavigationPrompt()
    fun logNavigatePromptSaveEvent()
    fun logNavigatePromptDismissEvent()
    fun logViewDashboardCongratsEvent()
    fun logViewDashboardCongratsCloseEvent()
    fun onDashboardItemCompleted(key: String)
}
