/*
 * Sealed exceptions for features gated by plan; each subclass fixes a constant code string and
 * takes only the message, so callers can branch on type or on code.
 */
package com.elnevia.feature.aichat.network.exception

/**
 * Sealed class for pro feature related exceptions.
 */
sealed class ProFeatureException(
    val code: String,
    override val message: String
) : Exception(message) {

    data class FeatureNotAvailableOnPlanException(
        override val message: String
    ) : ProFeatureException("FeatureNotAvailableOnPlan", message)

    data class QuotaExceededException(
        override val message: String
    ) : ProFeatureException("CreditLimitExceeded", message)

}
