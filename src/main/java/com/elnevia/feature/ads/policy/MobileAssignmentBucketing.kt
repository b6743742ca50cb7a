/*
 * Hashes the salt, logical ad unit code and identity into a stable bucket from 0 to 99, so the
 * same inputs always get the same bucket. That bucket is then mapped to an outer arm by one
 * threshold, and to an inner arm by cumulative allocation ranges.
 */
package com.elnevia.feature.ads.policy

import java.security.MessageDigest

object MobileAssignmentBucketing {
    fun bucket(salt: String, identity: String, logicalAdUnitCode: String): Int {
        val digest = MessageDigest.getInstance("SHA-256").digest(
            "$salt|$logicalAdUnitCode|$identity".toByteArray(Charsets.UTF_8)
        )
        // First four digest bytes as an unsigned big-endian value, mapped to 0..99
        val value = digest.take(4).fold(0L) { result, byte ->
            (result shl 8) or (byte.toLong() and 0xff)
        }
        return (value and 0xffff_ffffL).rem(100L).toInt()
    }

    /**
     * Buckets below directGamAllocation get DIRECT_GAM; with an allocation of 30, buckets 0..29 go
     * direct and 30..99 go to PREBID_GAM.
     */
    fun outerArm(policy: MobileOuterAssignmentPolicy, bucket: Int): MobileOuterArm =
        if (bucket >= policy.directGamAllocation) MobileOuterArm.PREBID_GAM else MobileOuterArm.DIRECT_GAM

    fun innerArm(policy: MobileInnerAssignmentPolicy, bucket: Int): MobileInnerArm {
        var cumulative = 0
        // Arms are taken in declaration order, adding up their allocations, and the first arm
        // whose running total exceeds the bucket wins. getValue throws if an arm has no
        // allocation, and first throws if the totals never exceed the bucket.
        return MobileInnerArm.entries.first { arm ->
            cumulative += policy.allocations.getValue(arm)
            bucket < cumulative
        }
    }
}
