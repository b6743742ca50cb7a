/*
 * Turns a parsed API error envelope into a typed subscription exception when its code is one of
 * the two codes below; every other code yields null, so the caller can try other error
 * hierarchies.
 */
package com.elnevia.kmp.account.network.error

import com.elnevia.kmp.account.network.dto.ErrorDto

/**
 * Subscription-related error codes.
 */
sealed class SubscriptionException(code: Int, message: String) :
    ApiException(code, message) {

    companion object {
        fun fromError(error: ErrorDto): SubscriptionException? {
            // Positional destructuring takes the envelope's first component as the code and its
            // second as the message.
            val (code, message) = error
            return when (code) {
                // For example, code 882 gives NoActiveSubscriptionException carrying the
                // envelope's message.
                ERROR_CODE_NO_ACTIVE_SUBSCRIPTION -> NoActiveSubscriptionException(message)
                ERROR_CODE_NO_ACTIVE_OR_UPCOMING_SUBSCRIPTIONS ->
                    NoActiveOrUpcomingSubscriptionsException(message)
                else -> null
            }
        }

        const val ERROR_CODE_NO_ACTIVE_SUBSCRIPTION = 882
        const val ERROR_CODE_NO_ACTIVE_OR_UPCOMING_SUBSCRIPTIONS = 901
    }

    /**
     * Subscription is inactive or expired.
     */
    class NoActiveSubscriptionException(override val message: String) :
        SubscriptionException(ERROR_CODE_NO_ACTIVE_SUBSCRIPTION, message)

    /**
     * No current or scheduled subscriptions found.
     */
    class NoActiveOrUpcomingSubscriptionsException(override val message: String) :
        SubscriptionException(ERROR_CODE_NO_ACTIVE_OR_UPCOMING_SUBSCRIPTIONS, message)
}
