/*
 * Turns the country codes in a string-array resource into UI models, in resource order, pairing
 * each code with its name in the primary system locale.
 */
package com.elnevia.android.feature.settings.utils

import android.content.Context
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.elnevia.android.feature.settings.R
import java.util.Locale

class CountriesProvider(val context: Context) {

    fun getCountriesLocalized(): List<CountriesUiModel> {
        val codes = ArrayList(context.resources.getStringArray(R.array.country_codes).toList())
        val countries = arrayListOf<CountriesUiModel>()
        // Resources.getSystem() gives the device configuration, not this context's, so names
        // follow the system language.
        val currentLocale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
        codes.forEach { code ->
            val country = Locale("", code).getDisplayCountry(currentLocale)
            countries.add(CountriesUiModel(code, country))
        }
        return countries
    }

}
