package com.elnevia.feature.ads.ui.banner

/**
 * Replacement is due once the slot is refresh-eligible or the surface holds no creative.
 */
internal fun awaitReplacementDueCheck(surface: BannerSurface): suspend (BannerVisibilitySignals) -> Boolean =
    { it.refreshEligible || !surface.hasCreative() }
