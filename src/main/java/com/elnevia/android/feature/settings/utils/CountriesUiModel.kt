/*
 * Pairs a country code with its display name; isChecked is Compose state declared outside equals
 * and copy.
 */
package com.elnevia.android.feature.settings.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

data class CountriesUiModel(val countryCode: String, val localizedCountry: String) {
    var isChecked: Boolean by mutableStateOf(false)
}
