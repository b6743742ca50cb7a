/*
 * Decodes user info with email and names; eligible_for_pro_trial becomes false when the field is
 * absent.
 */
package com.elnevia.subscription.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserInfoDto(
    val email: String,
    val firstname: String,
    val lastname: String,
    @SerialName("eligible_for_pro_trial") val eligibleForProTrial: Boolean = false
)
