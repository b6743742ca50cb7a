/*
 * Result kinds of an identity request: SUCCESS plus seven other outcomes.
 */
package com.elnevia.feature.ads.privacy

enum class NativeIdentityOutcome {
    SUCCESS, DENIED, NO_MATCH, EXPIRED, TIMEOUT, CANCELLED, INVALID_RESPONSE, UNAVAILABLE
}
