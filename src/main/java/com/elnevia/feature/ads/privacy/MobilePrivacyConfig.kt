package com.elnevia.feature.ads.privacy

/**
 * Two capability strings that differ only in version suffix: v2 for mobile privacy, v1 for native
 * identity.
 */
const val MOBILE_PRIVACY_CAPABILITY = "internal_pbs_mobile_privacy_v2"
const val NATIVE_IDENTITY_CAPABILITY = "internal_pbs_mobile_privacy_v1"

/** Mobile privacy controls from the Prebid config. By default every feature is disabled. */
data class MobilePrivacyConfig(
    val enabled: Boolean = false,
    val id5Enabled: Boolean = false,
    val policyVersion: String = "",
    val advertisingIdEnabled: Boolean = false,
    val nativeHandleEnabled: Boolean = false,
    val handleTtlSeconds: Int = 3600,
    val cleanupRetrySeconds: Int = 60,
    val cleanupMaxAttempts: Int = 6,
)
