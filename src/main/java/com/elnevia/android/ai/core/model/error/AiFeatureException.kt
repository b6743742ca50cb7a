/*
 * Models AI feature failures; each subclass supplies a fixed string code plus a caller-given
 * message.
 */
package com.elnevia.android.ai.core.model.error

/**
 * Sealed, so a when over its subclasses can be exhaustive.
 */
sealed class AiFeatureException(
    val code: String,
    override val message: String,
) : Exception(message) {

    data class FeatureNotAvailableException(override val message: String) :
        AiFeatureException("FeatureNotAvailableOnPlan", message)

    data class QuotaExceededException(override val message: String) :
        AiFeatureException("CreditLimitExceeded", message)
}
