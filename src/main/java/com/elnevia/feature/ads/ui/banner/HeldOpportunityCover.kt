package com.elnevia.feature.ads.ui.banner

/**
 * Passes the cover flag through unchanged.
 */
internal val heldOpportunityCover: suspend (Boolean) -> Boolean = { it }
