/*
 * Sends the chosen provider name to the injected analytics under one fixed key, so
 * logMapProvider("mapbox") logs "mapbox" as the map provider event.
 */
package com.elnevia.android.ui.main.settings.maptype

import androidx.lifecycle.ViewModel
import com.elnevia.analyticsconnector.AnalyticsEvents
import javax.inject.Inject

class MapTypeViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents
) : ViewModel() {

    fun logMapProvider(mapProvider: String) {
        analyticsProvider.logMapProviderEvent(KEY_SCREEN_MAP_PROVIDER, mapProvider)
    }

    companion object {
        private const val KEY_SCREEN_MAP_PROVIDER = "mapprovider_set"
    }
}
