/*
 * Holds the text-to-speech engine used to read an address aloud and the analytics and preference
 * calls around it. The engine is created elsewhere and handed in through onTextToSpeechCreated, so
 * that call must come first. Both speakAddress and onVolumeWarningConfirmClick pick the text and
 * locale through getReadAloudAddressAndLanguage, which makes speech and analytics use the same
 * choice. onDestroy stops and releases the engine.
 */
package com.elnevia.android.ui.main.actionPanel

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.lifecycle.ViewModel
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.getLocale
import com.elnevia.android.utils.isTTSAvailable
import com.elnevia.mapmodel.GeocodeResult
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.utils.LocaleWrapper
import java.util.Locale
import javax.inject.Inject

class ActionPanelViewModel @Inject constructor(
    private val analyticsHandler: MapAnalyticsHandler,
    private val prefsManager: AppPrefsManager
) : ViewModel() {
    /**
     * Stays null until onTextToSpeechCreated runs, and every use goes through a safe call, so
     * earlier calls do nothing.
     */
    private var textToSpeech: TextToSpeech? = null
    /**
     * Language codes, compared with Locale.language, whose text has dots turned into line breaks
     * before it is spoken.
     */
    private val listOfLanguagesToReplaceTTS = listOf("vi")

    fun onTextToSpeechCreated(tts: TextToSpeech) {
        textToSpeech = tts
    }

    fun onTextToSpeechInitSuccess() {
        // The preference is written only when an app locale exists, so with none the stored value
        // stays unchanged.
        LocaleWrapper.appLocale?.let {
            prefsManager.isTTSLocaleAvailable = (
                isTTSAvailable(
                    textToSpeech,
                    getLocale(it)
                )
            )
        }
    }


    fun speakAddress(
        geocodeResult: GeocodeResult?,
        address: String,
        context: Context,
    ) {
        val (addressToSpeak, language) = getReadAloudAddressAndLanguage(geocodeResult, address)

        textToSpeech?.language = language
        // QUEUE_FLUSH drops anything still queued, so a new press cuts off the previous address.
        textToSpeech?.speak(
            if (listOfLanguagesToReplaceTTS.contains(language?.language)) {
                addressToSpeak.replace(".", "\n")
            } else {
                addressToSpeak
            },
            TextToSpeech.QUEUE_FLUSH,
            null,
            ""
        )
    }

    fun onVolumeWarningConfirmClick(
        geocodeResult: GeocodeResult?,
        address: String
    ) {
        val (addressToSpeak, language) = getReadAloudAddressAndLanguage(geocodeResult, address)
        // Nothing is logged when there is no app locale.
        language?.let {
            analyticsHandler.logReadAloudTurnItUpClick(
                addressToSpeak,
                language.language
            )
        }
    }

    private fun getReadAloudAddressAndLanguage(
        data: GeocodeResult?,
        address: String
    ): Pair<String, Locale?> {
        var addressToSpeak: String = address
        var language: Locale? = LocaleWrapper.appLocale?.let { getLocale(it) }
        if (data != null) {
            // A saved result switches to its saved language and text only if the engine supports
            // the app locale. Otherwise the geocode's own address is used with the app locale, and
            // with no geocode the passed address is kept.
            if (data.isSaved && language != null && isTTSAvailable(textToSpeech, language)) {
                language = getLocale(Locale(data.savedAddressLanguage))
                addressToSpeak = data.savedAddress.toString()
            } else {
                addressToSpeak = data.address
            }
        }
        return Pair(addressToSpeak, language)
    }

    private fun logReadAloudPress(address: String, language: String, distanceAway: String) {
        analyticsHandler.logReadAloudPressEvent(
            address = address,
            language = language,
            distanceAway = distanceAway
        )
    }

    fun handleSavedAddress() {
        // The count is kept under a fixed key, and the lambda forwards the value the preferences
        // manager supplies to dashboard analytics.
        prefsManager.setCountForFeature("PREF_SAVE_3WA_COUNT") { analyticsHandler.logDashboardItemEvent(it) }
    }

    fun onDestroy() {
        // Current speech is stopped before the engine is released.
        textToSpeech?.stop()
        textToSpeech?.shutdown()
    }
}
