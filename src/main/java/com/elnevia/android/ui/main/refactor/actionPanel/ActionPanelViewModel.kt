/*
 * Keeps a TextToSpeech engine supplied from outside, saves whether the app locale can be spoken,
 * and reads a chosen address aloud while logging analytics. onTextToSpeechCreated must run first,
 * because every speak call goes through the nullable engine field and is skipped while it is null.
 * speakAddress and onVolumeWarningConfirmClick both use getReadAloudAddressAndLanguage to pick the
 * text and the locale.
 */
package com.elnevia.android.ui.main.refactor.actionPanel

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.lifecycle.ViewModel
import com.elnevia.android.locationhandler.AnalyticsHelper
import com.elnevia.android.ui.map.data.MapState
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.getLocale
import com.elnevia.android.utils.isTTSAvailable
import com.elnevia.mapmodel.GeocodeResult
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.LatLng
import com.fenrera.resources.utils.LocaleWrapper
import java.util.Locale
import javax.inject.Inject

class ActionPanelViewModel @Inject constructor(
    private val analyticsHandler: MapAnalyticsHandler,
    private val prefsManager: AppPrefsManager
): ViewModel() {

    /**
     * Field-injected, and it must be set before speakAddress reads the selected position and the
     * user location from it.
     */
    @Inject lateinit var mapState: MapState

    private var textToSpeech: TextToSpeech? = null

    fun onTextToSpeechCreated(tts: TextToSpeech) {
        this.textToSpeech = tts
    }

    fun onTextToSpeechInitSuccess() {
        // If the app locale is null, nothing is written and the stored preference keeps its old
        // value.
        LocaleWrapper.getAppLocale()?.let {
            prefsManager.setTTSLocaleAvailable(
                isTTSAvailable(
                    textToSpeech,
                    it.getLocale()
                )
            )
        }
    }


    fun speakAddress(geocodeResult: GeocodeResult?, address: String, context: Context) {
        getReadAloudAddressAndLanguage(geocodeResult, address).let {
            mapState.selectedPosition.let { selectedPosition ->
                val distanceAway = AnalyticsHelper.distanceAway(mapState.currentUserLocation, LatLng(selectedPosition.latitude, selectedPosition.longitude), context)
                // The press is logged only when a locale was resolved, but speaking still happens
                // without one.
                it.second?.let { locale ->
                    logReadAloudPress(it.first, locale.language, distanceAway)
                }
            }
            textToSpeech?.language = it.second
            // QUEUE_FLUSH drops any utterance still queued, so only this address is heard.
            textToSpeech?.speak(it.first, TextToSpeech.QUEUE_FLUSH, null, "")
        }
    }

    fun onVolumeWarningConfirmClick(geocodeResult: GeocodeResult?, address: String) {
        getReadAloudAddressAndLanguage(geocodeResult, address).let {
            it.second?.let { locale ->
                analyticsHandler.logReadAloudTurnItUpClick(it.first, locale.language)
            }
        }
    }

    /**
     * Example: a saved result whose app locale passes the TTS check gives its saved address and
     * stored language. An unsaved result gives its address with the app locale. Null data gives
     * the passed address with the app locale.
     */
    private fun getReadAloudAddressAndLanguage(data: GeocodeResult?, address: String): Pair<String, Locale?> {
        // set tts language
        var language: Locale? = LocaleWrapper.getAppLocale()?.getLocale()
        var addressToSpeak = address
        data?.let {
            // The check is made against the app locale, not against the saved address language
            // that replaces it.
            if (data.isSaved && language != null && isTTSAvailable(textToSpeech, language)) {
                language = Locale(data.savedAddressLanguage).getLocale()
                addressToSpeak = "${data.savedAddress}"
            } else {
                addressToSpeak = data.address
            }
        }
        return Pair(addressToSpeak, language)
    }

    fun handleSavedAddress() {
        prefsManager.setCountForFeature("PREF_SAVE_3WA_COUNT") {
            analyticsHandler.logDashboardItemEvent(it)
        }
    }

    private fun logReadAloudPress(address: String, language: String, distanceAway: String) {
        analyticsHandler.logReadAloudPressEvent(address, language, distanceAway)
    }

    fun onDestroy() {
        textToSpeech?.let {
            // The engine is stopped and shut down, but the field is not cleared afterwards.
            it.stop()
            it.shutdown()
        }
    }

}
