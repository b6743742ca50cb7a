/*
 * Enumerates seven outcome values, with no fields or behaviour of their own.
 */
package com.elnevia.feature.ads.ui.banner

enum class OpportunityOutcome {
    FILLED,
    UNFILLED,
    RECOVER,
    ABANDONED,
    HELD,
    EXPIRED,
    INTERRUPTED,
}
