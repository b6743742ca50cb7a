/*
 * Updates the stored user tier from RevenueCat customer info, then refreshes the Mixpanel
 * first-subscription timestamp and properties. The Mixpanel calls run only after the suspending
 * tier update returns.
 */
package com.elnevia.domain.usecase

import com.revenuecat.purchases.CustomerInfo
import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import javax.inject.Inject

class UpdateUserTierUseCase @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val mixpanelDelegate: MixpanelDelegate
) {

    suspend operator fun invoke(customerInfo: CustomerInfo) {
        subscriptionRepository.updateUserTier(customerInfo)
        mixpanelDelegate.setFirstSubscriptionTimestamp()
        mixpanelDelegate.setMixPanelProperties()
    }
}
