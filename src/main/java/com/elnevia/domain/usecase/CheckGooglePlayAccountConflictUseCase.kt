/*
 * Asks the subscription repository whether an active subscription exists and returns that answer
 * as a Result, where true means a conflict.
 */
package com.elnevia.domain.usecase

import com.elnevia.core.data.repository.SubscriptionRepository
import javax.inject.Inject

class CheckGooglePlayAccountConflictUseCase @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository
) {
    suspend operator fun invoke(): Result<Boolean> {
        return try {
            val hasConflict = subscriptionRepository.hasActiveGooglePlaySubscription()
            Result.success(hasConflict)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
