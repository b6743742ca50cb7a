/*
 * Serializable record of one identity grant, with expiry and retry bookkeeping; attempts and
 * retryAtUnix start at zero when omitted.
 */
package com.elnevia.feature.ads.privacy

import kotlinx.serialization.Serializable

/** Redacted identity grant. Privacy fields never appear in [toString]. */
@Serializable
internal data class NativeIdentityGrant(
    val auctionUrl: String,
    val appBundle: String,
    val policyVersion: String,
    val generation: String,
    val cleanupSecret: String,
    val expiresAtUnix: Long,
    val retrySeconds: Int,
    val maxAttempts: Int,
    val attempts: Int = 0,
    val retryAtUnix: Long = 0,
) {
    /**
     * Constant text, so no field value reaches logs.
     */
    override fun toString(): String = "NativeIdentityGrant(redacted)"
}
