package com.elnevia.feature.ads.ui.banner

/** Matches once the slot is no longer refresh-eligible. */
internal val awaitReplacementDueRetryCheck: suspend (BannerVisibilitySignals) -> Boolean =
    { !it.refreshEligible }
