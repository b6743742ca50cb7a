/*
 * Builds a list that pairs each country code from resources with its country name as displayed in
 * the device's locale.
 */
package com.elnevia.android.utils

import android.content.Context
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.elnevia.android.R
import com.elnevia.android.ui.main.uimodels.CountriesUiModel
import java.util.ArrayList
import java.util.Locale

class CountriesProvider(val context: Context) {
    fun getCountriesLocalized(): List<CountriesUiModel> {
        val codes = context.resources.getStringArray(R.array.country_codes)
        val countriesList: MutableList<CountriesUiModel> = ArrayList<CountriesUiModel>()
        // Reads the system Resources configuration rather than this context's, so names follow the
        // device-level language.
        val locale: Locale? = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
        for (iso in codes) {
            // An empty language plus the ISO region gives a locale used only to look up the
            // display name.
            val loc = Locale("", iso)
            countriesList.add(CountriesUiModel(iso, loc.getDisplayCountry(locale)))
        }
        return countriesList
    }
}
