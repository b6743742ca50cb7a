/*
 * Decides whether a policy is in force and looks up the one cell that fits a request. cell
 * compares refreshDepth by plain string equality, so the bucket passed in has to be written the
 * same way as the cells' refreshDepth values, such as the "3" or "5_plus" forms refreshBucket
 * produces.
 */
package com.elnevia.feature.ads.policy

object MobilePolicyCellSelector {
    /**
     * A policy counts only if all three hold: its schemaVersion equals the constant exactly, it is
     * enabled, and emergencyKill is off.
     */
    fun isActive(policy: MobileAuctionPolicy): Boolean =
        policy.schemaVersion == MOBILE_AUCTION_POLICY_SCHEMA_VERSION && policy.enabled && !policy.emergencyKill

    /**
     * Depths of 5 and above share one bucket, so 7 gives "5_plus" and 3 gives "3". Negative depths
     * pass through unchanged, so -1 gives "-1".
     */
    fun refreshBucket(depth: Int): String = if (depth >= 5) "5_plus" else depth.toString()

    // Null when no cell or more than one cell matches.
    fun cell(
        policy: MobileAuctionPolicy,
        country: MobileCountryGroup,
        logicalAdUnitCode: String,
        deviceClass: MobileDeviceClass,
        refreshBucket: String,
    ): MobilePolicyCell? = policy.cells.singleOrNull { candidate ->
        candidate.countryGroup == country &&
            candidate.logicalAdUnitCode == logicalAdUnitCode &&
            candidate.deviceClass == deviceClass &&
            candidate.refreshDepth == refreshBucket
    }
}
