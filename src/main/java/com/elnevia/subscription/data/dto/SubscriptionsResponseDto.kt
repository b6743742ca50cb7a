/*
 * Decodes a subscriptions response: pro_key and the subscription list are required, and
 * purchase_platform becomes null when absent.
 */
package com.elnevia.subscription.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionsResponseDto(
    @SerialName("pro_key") val proKey: String,
    @SerialName("purchase_platform") val purchasePlatform: String? = null,
    val subscriptions: List<SubscriptionDto>
)
