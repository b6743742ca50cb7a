/*
 * Ways to pick an offering: by explicit id, after sign-up with an optional id, or by trial
 * eligibility.
 */
package com.elnevia.feature.subscription.ui.purchase

sealed class OfferingFetchStrategy {
    data class ById(val offeringId: String) : OfferingFetchStrategy()

    data class PostSignUp(
        val isFromOnboarding: Boolean,
        val offeringId: String? = null,
    ) : OfferingFetchStrategy()

    data object BasedOnTrialEligibility : OfferingFetchStrategy()
}
