/*
 * Decodes the id of a newly created subscription from JSON.
 */
package com.elnevia.subscription.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if the subscription_id key is missing, since id has no default.
 */
@Serializable
data class NewSubscriptionResponseDto(@SerialName("subscription_id") val id: Int)
