/*
 * Holds one parsed auction policy and maps a raw country code to its configured group, falling
 * back to UNKNOWN.
 */
package com.elnevia.feature.ads.policy

import java.util.Locale

data class MobileAuctionPolicy(
    val schemaVersion: Int,
    val enabled: Boolean,
    val emergencyKill: Boolean,
    val contractId: String,
    val manifestVersion: String,
    val manifestSha256: String,
    val countryGroupVersion: String,
    val countryGroupByIso2: Map<String, MobileCountryGroup>,
    val registeredFloorBucketsGbp: Set<Double>,
    val cells: List<MobilePolicyCell>,
) {
    fun countryGroup(iso2: String?): MobileCountryGroup {
        // Only two-letter alphabetic codes survive: "gb" becomes "GB", while "GBR", "" or null all
        // end as UNKNOWN.
        val normalized = iso2
            ?.uppercase(Locale.ROOT)
            ?.takeIf { it.length == 2 && it.all(Char::isLetter) }
        return normalized?.let { countryGroupByIso2[it] } ?: MobileCountryGroup.UNKNOWN
    }
}
