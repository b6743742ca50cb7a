/*
 * Maps refresh modes to and from their wire names.
 */
package com.elnevia.feature.ads.config

enum class BannerRefreshMode(val wireName: String) {
    GAM_MANAGED("gam_managed"),
    APP_MANAGED("app_managed");

    companion object {
        /**
         * Null or unknown names return null.
         */
        fun fromWireName(value: String?): BannerRefreshMode? = entries.firstOrNull { it.wireName == value }
    }
}
