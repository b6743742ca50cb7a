package com.elnevia.android.utils

import android.speech.tts.TextToSpeech
import com.elnevia.sdkwrapper.utils.W3wLocaleUtils
import java.util.Locale

/**
 * The locale text-to-speech is asked for: the language of an app or address locale, whose
 * elnevia form may carry a script suffix ("zh_tr" reads as Chinese).
 */
fun getLocale(locale: Locale): Locale = W3wLocaleUtils.w3wLocaleToLocale(locale.toString())

/**
 * True when the engine can speak [locale] (its language, with or without region).
 */
fun isTTSAvailable(textToSpeech: TextToSpeech?, locale: Locale): Boolean {
    val result = textToSpeech?.isLanguageAvailable(locale) ?: return false
    return result >= TextToSpeech.LANG_AVAILABLE
}
