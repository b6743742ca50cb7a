/*
 * Holds a three-word address, a locked address, a location and a language code, all null by
 * default, plus flags that start false except icon visibility.
 */
package com.elnevia.android.ui.map.uimodels

import com.elnevia.mapconnector.model.LatLngLocation

data class ThreeWordAddressUiModel (
    var threeWordAddress: String? = null,
    var is3waAnimation: Boolean = false,
    var isExcludedArea: Boolean = false,
    var isInChina: Boolean = false,
    var lockedThreeWordAddress: String? = null,
    var is3waIconVisible: Boolean = true,
    var isHapticFeedback: Boolean = false,
    var latLngLocation: LatLngLocation? = null,
    var savedLanguageCode: String? = null
)
