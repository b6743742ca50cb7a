/*
 * Maps raw IAB key/value pairs into MobilePrivacySignals, parsing the underscore-separated GPP
 * section list and checking that each string key really holds a String.
 */
@file:JvmName("MobilePrivacySignalsKt")

package com.elnevia.feature.ads.privacy

/** Builds signals from IAB CMP values; an absent, blank or -1 GPP section list means no sections. */
fun mobilePrivacySignalsFromCmp(values: Map<String, Any?>, ready: Boolean): MobilePrivacySignals {
    val gppSid = values["IABGPP_GppSID"] as? String
    val gppSidParts = gppSid?.split('_')?.map { it.trim() }.orEmpty()
    val sidPresent = gppSid != null && gppSid.isNotBlank() && gppSid.trim() != "-1"
    val sectionIds = if (sidPresent) gppSidParts.map { it.toIntOrNull() } else emptyList()
    // For example "7_8" gives sections {7, 8}, while "7_x" or "7_0" marks the list invalid, which
    // blocks the auction.
    val sectionsValid = !sidPresent || sectionIds.all { it != null && it > 0 }
    val sections = sectionIds.filterNotNull().toSet()

    // signalsValid fails if a listed key is present but not a String, even an explicit null.
    return MobilePrivacySignals(
        canRequestAds = ready,
        gdprApplies = when (values["IABTCF_gdprApplies"] as? Int) {
            // Only an Int 0 or 1 counts; any other value or type leaves gdprApplies null, so no
            // auction.
            0 -> false
            1 -> true
            else -> null
        },
        tcString = (values["IABTCF_TCString"] as? String)?.takeIf { it.isNotBlank() },
        gppString = (values["IABGPP_HDR_GppString"] as? String)
            ?.takeIf { it.isNotBlank() || sections.isNotEmpty() || !sectionsValid },
        gppSections = sections,
        gppSectionsValid = sectionsValid,
        usPrivacy = (values["IABUSPrivacy_String"] as? String)?.takeIf { it.isNotBlank() },
        signalsValid = listOf(
            "IABGPP_GppSID",
            "IABGPP_HDR_GppString",
            "IABTCF_TCString",
            "IABUSPrivacy_String",
        ).none { it in values && values[it] !is String },
    )
}
