package com.elnevia.feature.ads.ui.banner

import com.elnevia.feature.ads.telemetry.AdOpportunityFunnel
import com.elnevia.feature.ads.telemetry.GamLoadResult

/** Forwards a GAM load result to the funnel. */
internal fun gamSlotLoadedHandler(
    funnel: AdOpportunityFunnel,
): (GamLoadResult) -> Unit = { funnel.gamSlotLoaded(it) }
