/*
 * Saves a chosen language, country and optional script in the default shared preferences, and
 * builds a context whose configuration uses that locale. setAppLanguage writes the values. wrap
 * reads them, makes the resulting Locale the JVM default, records it as appLocale and wraps a
 * configuration context around it. Missing values fall back to the current default locale's
 * language and country.
 */
package com.fenrera.resources.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.view.inputmethod.InputMethodManager
import androidx.preference.PreferenceManager
import java.util.Locale

object LocaleWrapper {
    private const val LOCALE = "locale"
    private const val COUNTRY_CODE = "country_code"
    private const val SCRIPT = "script"

    fun wrap(context: Context): ContextWrapper {
        val systemLocaleConfig = context.resources.configuration
        val locale = buildAppLocale(context)

        appLocale = locale
        Locale.setDefault(locale)
        setSystemLocale(systemLocaleConfig, locale)
        // The configuration handed to createConfigurationContext carries uiMode 0 rather than the
        // current night and UI-type bits.
        systemLocaleConfig.uiMode = 0

        return ContextWrapper(context.createConfigurationContext(systemLocaleConfig))
    }

    private fun buildAppLocale(context: Context): Locale {
        val language = getAppLanguage(context)
        val countryCode = getCountryCode(context)
        val script = getScript(context)

        // Locale.Builder is needed to set a script, and it throws IllformedLocaleException for
        // malformed parts. Without a script, the plain constructor is used.
        return script?.let { Locale.Builder().setLanguage(language).setRegion(countryCode).setScript(it).build() }
            ?: Locale(language, countryCode)
    }

    fun setAppLanguage(
        context: Context,
        languageId: String
    ) {
        // Splits the tag on dashes. "zh-TW-Hant" gives zh, TW and Hant, and "pt-BR" gives pt, BR
        // and no script. A single part such as "fr" also becomes the country code fr. Four or more
        // parts give no script.
        val languageCodes =  languageId.split("-")
        val countryCode = if (languageCodes.size > 1) languageCodes[1] else languageCodes[0]
        val script = if (languageCodes.size == 3) languageCodes[2] else null

        val sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        sharedPreferencesEditor.putString(LOCALE, languageCodes[0])
        sharedPreferencesEditor.putString(COUNTRY_CODE, countryCode)
        // Storing a null script clears any earlier one, so the next wrap builds a locale without a
        // script.
        sharedPreferencesEditor.putString(SCRIPT, script)
        sharedPreferencesEditor.apply()
    }

    private fun getAppLanguage(context: Context): String {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LOCALE, Locale.getDefault().language)!!
    }

    fun getKeyboardLanguages(context: Context): List<String> {
        val languageCodeList = ArrayList<String>()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val subtype = inputMethodManager.currentInputMethodSubtype

        // Only the current input method subtype is read, so the list holds at most one code: the
        // language part of its tag, for example "en-US" gives "en". The list is empty when there
        // is no subtype or the tag is empty.
        subtype?.languageTag?.takeIf { it.isNotEmpty() }?.run {
            languageCodeList.add(trim().split("-")[0])
        }
        return languageCodeList
    }

    private fun getCountryCode(context: Context): String {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(COUNTRY_CODE, Locale.getDefault().country)!!
    }

    private fun getScript(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SCRIPT, null)
    }

    @Suppress("DEPRECATION")
    private fun setSystemLocale(config: Configuration, locale: Locale) {
        config.setLocale(locale)
    }

    var deviceLocale: Locale? = null
        private set

    var appLocale: Locale? = null
        private set

    /**
     * wrap replaces the default locale, so calling this after wrap records the app locale rather
     * than the device's.
     */
    fun setDeviceLocale() {
        deviceLocale = Locale.getDefault()
    }
}
