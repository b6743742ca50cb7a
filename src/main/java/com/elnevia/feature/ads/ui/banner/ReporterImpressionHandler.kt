package com.elnevia.feature.ads.ui.banner

import com.elnevia.feature.ads.telemetry.AdOpportunityReporter

/** Reports an impression to the opportunity reporter. */
internal fun reporterImpressionHandler(reporter: AdOpportunityReporter): () -> Unit =
    { reporter.impression() }
