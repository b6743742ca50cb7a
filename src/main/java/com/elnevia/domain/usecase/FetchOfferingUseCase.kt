package com.elnevia.domain.usecase

import com.revenuecat.purchases.Offering
import com.elnevia.core.data.repository.SubscriptionRepository
import javax.inject.Inject

/**
 * Use case for fetching subscription offerings from the repository.
 */
class FetchOfferingUseCase @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository
) {
    /**
     * Fetches an offering by identifier or the current offering if no identifier is provided.
     *
     * @param offeringId Optional identifier string of the offering to fetch. If null,
     *                   the current offering will be used.
     * @return Result containing the Offering if successful, or an exception if failed.
     */
    suspend operator fun invoke(offeringId: String?): Result<Offering?> {
        // Only null selects the current offering. An empty or blank id is not null, so it is
        // passed to fetchOfferingById as it is.
        return if (offeringId != null) {
            subscriptionRepository.fetchOfferingById(offeringId)
        } else {
            subscriptionRepository.fetchCurrentOffering()
        }
    }
}
