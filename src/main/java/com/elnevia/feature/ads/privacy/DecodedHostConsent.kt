package com.elnevia.feature.ads.privacy

import com.iabtcf.decoder.TCString
import com.iabtcf.v2.RestrictionType

/**
 * Cached, lenient decode of the host TCF string into the vendor facts the guard needs. A grant is
 * an affirmative positive only if the vendor consents AND no publisher restriction *denies* the
 * same purpose; restrictions never *grant*. A malformed or non-v2 string yields null. Cached on the
 * raw string, so a changed string is decoded again on the next read.
 */
internal object DecodedHostConsent {
    /** id5's GVL vendor id (IAB TCF). */
    private const val ID5_VENDOR_ID = 131
    private const val HOST_VENDOR_ID = 1636

    private var raw: String? = null
    private var value: Permissions? = null

    @Synchronized
    fun read(next: String?): Permissions? {
        // Matches null too, so reading null before any string is cached returns null without
        // decoding.
        if (next == raw) return value
        raw = next
        // A string that throws while decoding is cached as null and is not decoded again until the
        // string changes.
        value = next?.let { runCatching { decode(it) }.getOrNull() }
        return value
    }

    private fun decode(tcString: String): Permissions? {
        val tc = TCString.decode(tcString)
        if (tc.version != 2) return null

        // Both the vendor consent and the purpose consent must be present before restrictions are
        // checked.
        fun affirmative(vendorId: Int, purposeId: Int): Boolean {
            if (!tc.vendorConsent.contains(vendorId) || !tc.purposesConsent.contains(purposeId)) return false
            // Any restriction on this vendor and purpose other than REQUIRE_CONSENT denies the grant.
            return tc.publisherRestrictions.all { r ->
                r.purposeId != purposeId || !r.vendorIds.contains(vendorId) || r.restrictionType == RestrictionType.REQUIRE_CONSENT
            }
        }

        return Permissions(
            storage = affirmative(HOST_VENDOR_ID, 1),
            identity = affirmative(HOST_VENDOR_ID, 2),
            personalisation = tc.purposesConsent.contains(3) && tc.purposesConsent.contains(4),
            id5 = listOf(1, 3, 5, 10).all { affirmative(ID5_VENDOR_ID, it) },
        )
    }

    data class Permissions(val storage: Boolean, val identity: Boolean, val personalisation: Boolean, val id5: Boolean)
}
