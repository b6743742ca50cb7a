package com.elnevia.feature.ads.telemetry

/**
 * The pipeline's narrow view onto its opportunity (GAM is sent, the adapter answered,
 * an impression fired) — implemented by [AdOpportunityFunnel], which folds the context in
 * and stamps every event, so the pipeline reports an outcome without assembling an event.
 */
interface AdOpportunityReporter {
    /** GAM never answered with either terminal callback. */
    fun gamNeverResponded()

    /** GAM is about to be asked; [hasTargeting] tells whether Prebid targeting was added. */
    fun gamRequestSent(hasTargeting: Boolean)

    /** GAM's adapter reported the slot outcome. */
    fun gamSlotLoaded(result: GamLoadResult)

    /** GAM reported an impression for this opportunity. */
    fun impression()

    /** GAM refreshed the slot outside the facade. */
    fun unsafeGamRefresh()
}
