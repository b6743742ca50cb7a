package com.elnevia.feature.ads.debug

/**
 * Developer diagnosis of every check the Prebid path requires before it can run.
 */
data class AdsPrebidGate(
    val checks: List<AdsGateCheck>,
    val wouldRun: Boolean,
)
