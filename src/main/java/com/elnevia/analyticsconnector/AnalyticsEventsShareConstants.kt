/*
 * Collects the fixed strings used in share-settings analytics: one screen or event name plus one
 * identifier per share option.
 */
package com.elnevia.analyticsconnector

object AnalyticsEventsShareConstants {
    /**
     * Same value as AnalyticsScreenNamesConstants.SCREEN_SHARE_SETTINGS.
     */
    const val SHARE_SETTINGS = "share_settings"

    const val SETTINGS = "settings"
    const val SHARE_SETTINGS_WEBLINK: String = "weblink"
    const val SHARE_SETTINGS_ANOTHERLANGUAGE: String = "anotherlanguage"
    const val SHARE_SETTINGS_LABEL: String = "label"
    /**
     * These three grid options differ only in the digit count in their values: 10, 8 and 6.
     */
    const val SHARE_SETTINGS_BNG_TEN: String = "bng_10digitgrid"
    const val SHARE_SETTINGS_BNG_EIGHT: String = "bng_8digitgrid"
    const val SHARE_SETTINGS_BNG_SIX: String = "bng_6digitgrid"
    const val SHARE_SETTINGS_BNG_EAST_NORTH: String = "bng_eastingnorthing"
    const val SHARE_SETTINGS_3WA: String = "3wa"
    /**
     * Plain latlong has no suffix; the next three values add dd, dms or ddm.
     */
    const val SHARE_SETTINGS_LATLONG: String = "latlong"
    const val SHARE_SETTINGS_LATLNG_DD: String = "latlong_dd"
    const val SHARE_SETTINGS_LATLNG_DMS: String = "latlong_dms"
    const val SHARE_SETTINGS_LATLONG_DDM: String = "latlong_ddm"
    const val SHARE_SETTINGS_EXPLAINER: String = "explainer"
}
