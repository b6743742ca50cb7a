package com.elnevia.feature.ads.privacy

import kotlinx.serialization.json.JsonObject

internal interface NativeIdentityTransport {
    fun allows(auctionUrl: String): Boolean
    /**
     * Revoke also reaches elnevia auctions that allows rejects.
     */
    fun allowsRevoke(auctionUrl: String): Boolean =
        allows(auctionUrl) || isElneviaAuction(auctionUrl)
    fun post(
        auctionUrl: String,
        operation: String,
        body: JsonObject,
        allowed: () -> Boolean = { true },
    ): NativeIdentityResponse
    fun cancelAcquire(generation: String) = Unit
    companion object {
        /**
         * Host ends at the first slash or colon and is lowercased; only subdomains match, never
         * bare elnevia.com or w3w.io.
         */
        fun isElneviaAuction(auctionUrl: String): Boolean = auctionUrl.startsWith("https://") && auctionUrl.endsWith("/openrtb2/auction") && auctionUrl.removePrefix("https://").substringBefore('/').substringBefore(':').lowercase().let { host -> host.endsWith(".elnevia.com") || host.endsWith(".w3w.io") }
    }
}
