/*
 * Sets the given RevenueCat subscriber attributes and then syncs them. A sync failure returned as
 * a Result is only logged and is not passed back to the caller.
 */
package com.elnevia.domain.usecase

import com.elnevia.core.data.repository.SubscriptionRepository
import javax.inject.Inject
import timber.log.Timber

/**
 * Sets RevenueCat subscriber attributes and syncs them.
 */
class SetRevenueCatAttributesUseCase @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository
) {
    suspend operator fun invoke(attributes: Map<String, String?>) {
        subscriptionRepository.setAttributes(attributes)
        subscriptionRepository.syncAttributes()
            .onSuccess { Timber.d("Sync attributes success") }
            .onFailure { Timber.e(it, "Sync attributes failed") }
    }
}
