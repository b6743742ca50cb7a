/*
 * Maps snake_case JSON keys onto Kotlin properties through kotlinx.serialization, carrying an auth
 * token, a user id and optional subscription details.
 */
package com.elnevia.subscription.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * authToken and userId have no defaults, so decoding fails when either key is missing, while every
 * other field becomes null when its key is absent.
 */
@Serializable
data class AuthenticationInfoDto(
    @SerialName("auth_token")
    val authToken: String,
    @SerialName("pro_key")
    val proKey: String? = null,
    @SerialName("subscription_id")
    val subscriptionId: Long? = null,
    @SerialName("plan_id")
    val planId: Long? = null,
    @SerialName("user_id")
    val userId: Long,
    @SerialName("subscription_end_date")
    val subscriptionEndDate: Long? = null,
    @SerialName("trial_end_date")
    val trialEndDate: Long? = null,
)
