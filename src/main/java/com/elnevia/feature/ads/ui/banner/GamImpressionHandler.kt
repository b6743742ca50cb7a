package com.elnevia.feature.ads.ui.banner

import com.elnevia.feature.ads.telemetry.AdOpportunityFunnel

/** Reports an impression to the funnel. */
internal fun gamImpressionHandler(funnel: AdOpportunityFunnel): () -> Unit = { funnel.impression() }
