/*
 * Holds the three subscription strings sent to analytics and builds them for free or pro users,
 * filling in a default status when none is stored.
 */
package com.elnevia.mixpaneldelegate.model

data class SubscriptionProperties(
    val userType: String,
    val subscriptionStatus: String,
    val currentSubscriptionPlan: String
) {
    companion object {
        /**
         * A null status becomes "inactive" here, whereas createProProperties defaults it to
         * "active".
         */
        fun createFreeProperties(subscriptionStatus: String?) = SubscriptionProperties(
            userType = "free",
            subscriptionStatus = subscriptionStatus ?: "inactive",
            currentSubscriptionPlan = "no_plan"
        )

        fun createProProperties(
            regularPlan: String,
            trialPlan: String,
            isInTrial: Boolean,
            subscriptionStatus: String?
        ) = SubscriptionProperties(
            userType = "pro",
            subscriptionStatus = subscriptionStatus ?: "active",
            currentSubscriptionPlan = if (isInTrial) trialPlan else regularPlan
        )
    }
}
