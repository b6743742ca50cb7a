/*
 * Logs a trial-start event once, guarded by a preferences flag. It also saves the transaction's
 * order id, which the post-trial first-charge event later reports.
 */
package com.elnevia.domain.usecase

import com.revenuecat.purchases.models.StoreTransaction
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.model.OfferingData
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject

class TrackProTrialStartEventUseCase @Inject constructor(
    private val prefsManager: AppPrefsManager,
    private val analyticsProvider: AnalyticsEvents
) {

    operator fun invoke(storeTransaction: StoreTransaction, offeringData: OfferingData) {
        if (prefsManager.didTrackProTrialStartEvent) return

        // The branch alias is always "annual", whatever the offering's package type.
        analyticsProvider.logProTrialStart(
            branchAlias = "annual",
            planSku = offeringData.planSku,
            trialLengthDays = offeringData.trialLengthDays
        )
        prefsManager.didTrackProTrialStartEvent = true
        // This value becomes the transactionId in TrackProPostTrialFirstChargeUseCase.
        prefsManager.transactionId = storeTransaction.orderId
    }
}
