package com.elnevia.feature.ads.remote

/** Prebid endpoint keys as named on the wire. */
enum class PrebidEndpointKey(val wireName: String) {
    PRIMARY("primary"),
    CANDIDATE("candidate");

    companion object {
        /**
         * Case-sensitive match; null or unknown names yield null instead of throwing.
         */
        fun from(value: String?): PrebidEndpointKey? = entries.firstOrNull { it.wireName == value }
    }
}
