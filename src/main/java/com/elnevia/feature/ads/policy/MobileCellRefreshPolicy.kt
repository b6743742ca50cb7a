/*
 * Bundles an on/off flag, a refresh interval in seconds and a nullable refresh count cap.
 */
package com.elnevia.feature.ads.policy

data class MobileCellRefreshPolicy(
    val enabled: Boolean,
    val intervalSeconds: Int,
    val maxRefreshCount: Int?,
)
