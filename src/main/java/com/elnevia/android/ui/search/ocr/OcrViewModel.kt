/*
 * Backs the scan screen that reads three-word addresses from camera text: it hands the OCR wrapper
 * and SDK engine to the view, logs analytics and history when a scanned suggestion is picked, and
 * counts successful scans toward dashboard completion. onResume sets the wrapper's recognition
 * languages and onDestroy stops the wrapper, so the view must call both at those lifecycle points.
 * Saved-location checks go from the address through forward geocoding to a coordinate lookup in
 * the local location store, and display units follow the metric preference.
 */
package com.elnevia.android.ui.search.ocr

import androidx.lifecycle.ViewModel

import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AirshipScreenManager
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter
import com.elnevia.android.ui.search.SearchActivity
import com.elnevia.android.ui.voicesearch.VoiceSearchAvailability
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.javasdk.IEngine
import com.elnevia.javawrapper.response.SuggestionWithCoordinates
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.ocr.components.models.W3WOcrWrapper
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.W3wSDKModel

import java.util.Locale

import javax.inject.Inject

class OcrViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents,
    private val prefsManager: AppPrefsManager,
    private val locationRealmService: LocationRealmService,
    private val sdkInterface: SdkInterface,
    private val historyPresenter: HistoryPresenter,
    private val ocrWrapper: W3WOcrWrapper,
    private val ocrSearchAvailability: OcrSearchAvailability,
    private val voiceSearchAvailability: VoiceSearchAvailability
) : ViewModel() {

    /**
     * Requires words to be non-null, since each !! throws otherwise. The distance is truncated to
     * whole kilometres before logging, so 2.7 km is sent as 2.0 and a missing distance as 0.0.
     */
    fun onSuggestionSelected(scannedSuggestion: SuggestionWithCoordinates) {
        analyticsProvider.search3waEvent(
            searchMode = SearchActivity.Mode.SCAN.toString().lowercase(Locale.ENGLISH),
            searchedString = scannedSuggestion.words!!,
            distanceToFocus = scannedSuggestion.distanceToFocusKm?.toInt()
                ?.toDouble() ?: 0.0,
            location3wa = scannedSuggestion.words!!,
            locale = scannedSuggestion.language
        )
        historyPresenter.saveAddressToHistory(scannedSuggestion.words!!)
    }

    fun onSuggestionFound() {
        // Bumps the stored scan counter, and the callback logs a dashboard item event with the
        // count that the preference manager passes back.
        prefsManager.setCountForFeature("PREF_OCR_SCAN_COUNT") { dashboardItemCompletionCount ->
            analyticsProvider.dashboardItemEvent(
                "dashboard_item_complete", dashboardItemCompletionCount
            )
        }
        // Completion is checked against the current availability of voice and scan search, and the
        // callback logs the all-items event.
        prefsManager.checkDashboardCompletion(
            voiceSearchAvailability.isVoiceSearchAvailable(),
            ocrSearchAvailability.isOcrSearchAvailable()
        ) {
            analyticsProvider.logEvent("dashboard_allitems_complete")
        }
    }

    fun onDestroy() {
        AirshipScreenManager.trackScreen(AirshipScreen.SCAN, true)
        ocrWrapper.stop()
    }

    fun getWrapper() = ocrWrapper

    fun getEngine(): IEngine {
        return sdkInterface.getSDKEngine()
    }

    /**
     * Converts the address to coordinates and returns true only when the location store has a
     * saved location for those coordinates.
     */
    fun isSavedLocation(threeWordAddress: String): Boolean {
        val coordinates = sdkInterface.forwardGeocode(threeWordAddress)
        return getSavedLocation(LatLngLocation(coordinates.lat, coordinates.lng)) != null
    }

    private fun getSavedLocation(addressLatLng: LatLngLocation): LocationRealm? {
        return locationRealmService.getLocationByCoordinates(addressLatLng)
    }

    fun onResume() {
        AirshipScreenManager.trackScreen(screen = AirshipScreen.SCAN)
        // Falls back to the language code "en" when no current dialect is set, while the secondary
        // language may be null.
        getWrapper().setLanguage(
            W3wSDKModel.currentDialect?.languageCode ?: "en",
            W3wSDKModel.secondaryDialect?.languageCode
        )
    }

    fun getDisplayUnits(): DisplayUnits {
        return if (prefsManager.isMetricUnits())
            DisplayUnits.METRIC
        else
            DisplayUnits.IMPERIAL
    }
}
