/*
 * Turns host consent values into ad decisions: auctionAllowed is the base gate, and
 * storageAllowed, hostIdentityAllowed and id5Allowed each extend the one before with checks on the
 * decoded TC consent via hostConsent, while personalisationPurposesGranted branches off
 * auctionAllowed on its own.
 */
package com.elnevia.feature.ads.privacy

/**
 * Immutable host-app privacy signals read from the CMP.
 */
data class MobilePrivacySignals(
    val canRequestAds: Boolean,
    val gdprApplies: Boolean?,
    val tcString: String?,
    val gppString: String? = null,
    val gppSections: Set<Int> = emptySet(),
    val gppSectionsValid: Boolean = true,
    val usPrivacy: String? = null,
    val childDirected: Boolean = false,
    val appOptOut: Boolean = false,
    val signalsValid: Boolean = true,
) {
    /**
     * As a body property this is left out of equals and hashCode, and copy recomputes it from the
     * new tcString; when GDPR applies, a null result blocks the auction.
     */
    private val consent: DecodedHostConsent.Permissions? = DecodedHostConsent.read(tcString)

    /**
     * Whether the IABTCF/GPP signals allow an auction at all.
     */
    val auctionAllowed: Boolean
        get() = signalsValid &&
            canRequestAds &&
            !appOptOut &&
            gdprApplies != null &&
            (gdprApplies == false || consent != null) &&
            gppSectionsValid &&
            (gppSections.isEmpty() || !gppString.isNullOrBlank())

    /**
     * Local storage is permitted only when no GPP sections and no restrictive
     * US privacy string are present.
     */
    private val localIdentitySignalsKnown: Boolean
        get() = auctionAllowed &&
            !childDirected &&
            gppSections.isEmpty() &&
            (usPrivacy.isNullOrBlank() || usPrivacy == "1---" || usPrivacy == "1YNN")

    val storageAllowed: Boolean
        get() = localIdentitySignalsKnown && hostConsent(1)

    val hostIdentityAllowed: Boolean get() = storageAllowed &&
        hostConsent(2)

    val personalisationPurposesGranted: Boolean
        get() = auctionAllowed &&
            !childDirected &&
            (gdprApplies == false || consent?.personalisation == true)

    /**
     * Needs gdprApplies to be exactly true, so outside GDPR ID5 stays off even though hostConsent
     * passes.
     */
    val id5Allowed: Boolean get() = hostIdentityAllowed && gdprApplies == true &&
        consent?.id5 == true

    // purpose 1 is storage, purpose 2 is identity
    private fun hostConsent(purpose: Int): Boolean = when {
        // A null gdprApplies falls through to the consent checks below, but auctionAllowed is
        // already false in that case.
        gdprApplies == false -> true
        purpose == 1 -> consent?.storage == true
        purpose == 2 -> consent?.identity == true
        else -> false
    }

    override fun toString(): String = "MobilePrivacySignals(ready=$canRequestAds,gdpr=$gdprApplies," +
        "tcPresent=${!tcString.isNullOrEmpty()},gppPresent=${!gppString.isNullOrEmpty()})"
}
