/*
 * Groups the share settings' on/off choices with a location's address, coordinates and optional
 * label into one immutable value; as a data class it gets equals and copy, so a change yields a
 * new instance.
 */
package com.elnevia.android.feature.settings.share

/**
 * By default every is...Checked flag and isProUser are false, secondaryLanguage and label are
 * null, address is empty and the coordinates are 0.0, 0.0, while shouldShowCoordinates and
 * shouldShowLabel start true.
 */
data class ShareSettingsState(
    val isExplainerTextChecked: Boolean = false,
    val isWeblinkChecked: Boolean = false,
    val is3WordsChecked: Boolean = false,
    val isLabelChecked: Boolean = false,
    val isLatLngChecked: Boolean = false,
    val isDegreeMinSecChecked: Boolean = false,
    val isDegreeMinChecked: Boolean = false,
    val isDegreesWgsChecked: Boolean = false,
    val isAnotherLanguageChecked: Boolean = false,
    val isNationalGridChecked: Boolean = false,
    val isEastingsNorthingsNGChecked: Boolean = false,
    val isSixDigitNGChecked: Boolean = false,
    val isEightDigitNGChecked: Boolean = false,
    val isTenDigitNGChecked: Boolean = false,
    val secondaryLanguage: String? = null,
    val shouldShowCoordinates: Boolean = true,
    val shouldShowLabel: Boolean = true,
    val isProUser: Boolean = false,
    val address: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val label: String? = null
)
