/*
 * Bundles four consent flags into one immutable, value-compared record.
 */
package com.elnevia.feature.ads.consent

data class ConsentResult(
    val canRequestAds: Boolean,
    val hasPersonalizedAdConsent: Boolean,
    val gdprApplies: Boolean,
    val hasGeoConsent: Boolean,
)
