package com.elnevia.feature.ads.telemetry

/**
 * A Prebid bid read from the ad targeting keys. [from] returns null when a key is missing or
 * does not match its expected format.
 */
data class MobilePrebidCandidate(
    val bidder: String,
    val priceBucket: String,
    val size: String,
) {
    companion object {
        internal fun from(targeting: Map<String, String>): MobilePrebidCandidate? {
            val bidder = targeting["hb_bidder"]?.takeIf { Regex("[a-z0-9_]{1,64}").matches(it) } ?: return null
            // matches() needs the whole value to fit, so "12.50" passes while "12.5", "12" or
            // "12.505" return null.
            val price = targeting["hb_pb"]?.takeIf { Regex("[0-9]{1,6}\\.[0-9]{2}").matches(it) } ?: return null
            // Size must read WIDTHxHEIGHT with a lower-case x, such as "320x50".
            val size = targeting["hb_size"]?.takeIf { Regex("[0-9]{1,4}x[0-9]{1,4}").matches(it) } ?: return null
            return MobilePrebidCandidate(bidder, price, size)
        }
    }
}
