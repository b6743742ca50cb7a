/*
 * Handles logout: tells the subscription repository first, then has the Mixpanel delegate set its
 * properties, both synchronously and in that order.
 */
package com.elnevia.domain.usecase

import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import javax.inject.Inject

class LogoutUseCase @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val mixpanelDelegate: MixpanelDelegate
) {
    operator fun invoke() {
        subscriptionRepository.onLogout()
        mixpanelDelegate.setMixPanelProperties()
    }
}
