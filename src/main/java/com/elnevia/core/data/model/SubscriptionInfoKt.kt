/*
 * Converts a subscription DTO into SubscriptionInfo by copying its fields directly and resolving
 * the plan through PlanInfo.fromPlanId.
 */
@file:JvmName("SubscriptionInfoKt")

package com.elnevia.core.data.model

import com.elnevia.subscription.data.dto.SubscriptionDto

fun SubscriptionDto.toSubscriptionInfo(): SubscriptionInfo {
    // An unrecognised plan id becomes FREE rather than failing the conversion.
    val planInfo = PlanInfo.fromPlanId(planId)
    return SubscriptionInfo(
        subscriptionId = this.subscriptionId,
        name = this.name,
        planInfo = planInfo,
        subscriptionStartDate = this.subscriptionStartDate,
        subscriptionEndDate = this.subscriptionEndDate,
        trialEndDate = this.trialEndDate
    )
}
