/*
 * Pairs a user's pro key and purchase platform with current and scheduled subscriptions, each
 * possibly absent.
 */
package com.elnevia.core.data.model

data class UserSubscriptions(
    val proKey: String,
    val purchasePlatform: String?,
    val current: SubscriptionInfo?,
    val scheduled: SubscriptionInfo?
)
