package com.elnevia.feature.ads.ui.banner

/**
 * Reports an impression on the pending fill.
 */
internal fun pendingFillImpressionHandler(fill: PendingFill): () -> Unit = { fill.impression() }
