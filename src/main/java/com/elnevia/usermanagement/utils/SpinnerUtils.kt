/*
 * Builds the country list for a spinner as code and name pairs in the app's language. Names
 * normally come from Locale for the codes in a resource array. For Kazakh in Latin script, a
 * resource array of ready-made names is used instead.
 */
package com.elnevia.usermanagement.utils

import android.content.Context

import com.elnevia.usermanagement.R
import com.elnevia.usermanagement.common.LocalizedCountry
import com.fenrera.resources.utils.LocaleWrapper

import java.util.Locale

class SpinnerUtils {

    fun getCountriesLocalized(context: Context): List<LocalizedCountry> {
        val countryCodes = context.resources.getStringArray(R.array.country_codes).toList()
        // A null app locale falls back to English.
        val locale = LocaleWrapper.appLocale ?: Locale.ENGLISH
        return if (locale.language == "kk" && locale.script == "Latn") {
            getCountriesKazahtsanRomanizedLocalized(context)
        } else {
            getCountriesLocalized(locale, countryCodes)
        }
    }

    fun getCountriesLocalized(locale: Locale, countryCodes: List<String>): List<LocalizedCountry> {
        return countryCodes.map { code ->
            val countryName = Locale("", code).getDisplayCountry(locale)
            LocalizedCountry(code, countryName)
        }
    }

    // Entries are stored as "code|name"
    private fun getCountriesKazahtsanRomanizedLocalized(context: Context): List<LocalizedCountry> {
        val countryCodeAndName = context.resources.getStringArray(R.array.kazakh_latn_country_code_and_names)
        return countryCodeAndName.map { countryCodeAndNameString ->
            val (code, name) = countryCodeAndNameString.split("|")

            LocalizedCountry(code, name)
        }

    }
}
