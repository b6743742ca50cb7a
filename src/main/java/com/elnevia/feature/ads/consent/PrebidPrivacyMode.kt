/*
 * Pairs each privacy mode with its wire string; storage is allowed only under MARKETING_ALLOWED.
 */
package com.elnevia.feature.ads.consent

enum class PrebidPrivacyMode(val wireName: String) {
    MARKETING_ALLOWED("marketing_allowed"),
    CONTEXTUAL_NO_STORAGE("contextual_no_storage");

    val storageAllowed: Boolean
        get() = this == MARKETING_ALLOWED

}
