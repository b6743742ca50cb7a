/*
 * Upgrades the user's tier in the subscription repository from a RevenueCat CustomerInfo, then
 * sets Mixpanel properties; if the upgrade throws, neither analytics call runs.
 */
package com.elnevia.domain.usecase

import com.revenuecat.purchases.CustomerInfo
import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.mixpaneldelegate.MixpanelDelegate

import javax.inject.Inject

class UpgradeUserTierUseCase @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val mixpanelDelegate: MixpanelDelegate
) {
    suspend operator fun invoke(customerInfo: CustomerInfo) {
        subscriptionRepository.upgradeUserTier(customerInfo)
        mixpanelDelegate.setFirstSubscriptionTimestamp()
        mixpanelDelegate.setMixPanelProperties()
    }
}
