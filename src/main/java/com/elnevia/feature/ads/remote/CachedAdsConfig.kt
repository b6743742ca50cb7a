/*
 * Stored config snapshot: raw text plus contract id, version, fetch time, hash and tombstone flag.
 */
package com.elnevia.feature.ads.remote

data class CachedAdsConfig(
    val clientContractId: String,
    val configVersion: String?,
    val fetchedAtEpochMs: Long,
    val contentSha256: String,
    val tombstone: Boolean,
    val raw: String,
)
