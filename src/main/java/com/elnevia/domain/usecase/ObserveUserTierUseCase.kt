/*
 * Maps the repository's plan info flow to a Boolean flow that is true for every plan except
 * PlanInfo.FREE.
 */
package com.elnevia.domain.usecase

import com.elnevia.core.data.model.PlanInfo
import com.elnevia.core.data.repository.SubscriptionRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ObserveUserTierUseCase @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository
) {
    operator fun invoke(): Flow<Boolean> {
        // Emits once per upstream value, with no deduplication.
        return subscriptionRepository.planInfoFlow
            .map { planInfo -> planInfo != PlanInfo.FREE }
    }
}
