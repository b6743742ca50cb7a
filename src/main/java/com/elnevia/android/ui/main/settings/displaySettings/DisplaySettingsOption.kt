/*
 * Enumerates display choices: none, a secondary address, three latitude/longitude formats and four
 * national grid formats.
 */
package com.elnevia.android.ui.main.settings.displaySettings

enum class DisplaySettingsOption {
    NONE,
    SECONDARY_ADDRESS,
    LAT_LNG_DECIMAL,
    LAT_LNG_MIN_SEC,
    LAT_LNG_DEG_DECIMAL,
    NAT_GRID_SIX,
    NAT_GRID_EIGHT,
    NAT_GRID_TEN,
    NAT_GRID_EASTINGS_NORTHINGS
}
