/*
 * Holds the display preferences screen's selected option, the reverse coordinate flag, and the
 * chosen address with its coordinates and secondary label, and derives three visibility flags from
 * them. The flags are body properties set once from the constructor values, so every copy() that
 * changes selectedOption or secondaryAddress recomputes them.
 */
package com.elnevia.android.feature.settings.elneviaPreferences

import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.LAT_LNG_DECIMAL
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.LAT_LNG_DEG_DECIMAL
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.LAT_LNG_MIN_SEC
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.NAT_GRID_EASTINGS_NORTHINGS
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.NAT_GRID_EIGHT
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.NAT_GRID_SIX
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.NAT_GRID_TEN
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.SECONDARY_ADDRESS

data class ElneviaPreferencesState(
    val isProUser: Boolean = false,
    val selectedOption: ElneviaPreferencesOption,
    val reverseCoordinateOrder: Boolean,
    val address: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val secondaryAddress: String? = null,
) {
    /**
     * True only for the three latitude/longitude formats, so NONE, SECONDARY_ADDRESS and the grid
     * options all hide the lat/lng section.
     */
    val shouldShowLatLng: Boolean =
        selectedOption == LAT_LNG_DECIMAL ||
                selectedOption == LAT_LNG_MIN_SEC ||
                selectedOption == LAT_LNG_DEG_DECIMAL

    /**
     * True only for the four national grid formats.
     */
    val shouldShowBritishNationalGrid: Boolean =
        selectedOption == NAT_GRID_SIX ||
                selectedOption == NAT_GRID_TEN ||
                selectedOption == NAT_GRID_EIGHT ||
                selectedOption == NAT_GRID_EASTINGS_NORTHINGS

    /**
     * Both conditions must hold: SECONDARY_ADDRESS or a grid option is selected, and no label was
     * computed. For example, NAT_GRID_SIX with secondaryAddress "" gives true, while
     * LAT_LNG_DECIMAL with secondaryAddress null gives false.
     */
    val shouldShowSecondaryAddressPlaceholder =
        (selectedOption == SECONDARY_ADDRESS ||
                selectedOption == NAT_GRID_SIX ||
                selectedOption == NAT_GRID_EIGHT ||
                selectedOption == NAT_GRID_TEN ||
                selectedOption == NAT_GRID_EASTINGS_NORTHINGS) &&
                secondaryAddress.isNullOrEmpty()
}
