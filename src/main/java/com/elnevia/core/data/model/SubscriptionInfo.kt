/*
 * Holds a subscription's plan and timestamps in app form.
 */
package com.elnevia.core.data.model

data class SubscriptionInfo(
    val subscriptionId: Int,
    val name: String,
    val planInfo: PlanInfo,
    val subscriptionStartDate: Long,
    val subscriptionEndDate: Long?,
    val trialEndDate: Long?
) {
    /**
     * True whenever a trial end date exists, even one already in the past.
     */
    val isInTrial: Boolean = trialEndDate != null
}
