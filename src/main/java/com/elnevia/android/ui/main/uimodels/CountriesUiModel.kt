/*
 * Pairs a country code with its localized name; isChecked is mutable and starts false.
 */
package com.elnevia.android.ui.main.uimodels

data class CountriesUiModel(
    val countryCode: String,
    val localizedCountry: String,
    var isChecked: Boolean = false
)
