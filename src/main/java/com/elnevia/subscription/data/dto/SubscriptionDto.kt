/*
 * Holds one subscription record decoded from JSON, mapping snake_case keys onto Kotlin properties.
 */
package com.elnevia.subscription.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only trialEndDate has a default, so under default Json settings its key may be absent;
 * subscriptionEndDate accepts null but its key must still appear.
 */
@Serializable
data class SubscriptionDto(
    @SerialName("subscription_id") val subscriptionId: Int,
    @SerialName("is_current") val isCurrent: Boolean,
    val name: String,
    @SerialName("plan_id") val planId: Int,
    @SerialName("pro_credits_exceeded") val proCreditsExceeded: Boolean,
    @SerialName("subscription_start_date") val subscriptionStartDate: Long,
    @SerialName("subscription_end_date") val subscriptionEndDate: Long?,
    val interval: String,
    @SerialName("trial_end_date") val trialEndDate: Long? = null,
    @SerialName("available_feature_ids") val availableFeatureIds: List<Int>
)
