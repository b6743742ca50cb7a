/*
 * Logs a one-time "pro first charge" analytics event for a completed purchase and then sets a
 * preferences flag. The post-trial use case reads and sets the same flag, so whichever logs first
 * suppresses the other.
 */
package com.elnevia.domain.usecase

import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.StoreTransaction
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.model.OfferingData
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject

class TrackProFirstChargeEventUseCase @Inject constructor(
    private val prefsManager: AppPrefsManager,
    private val analyticsProvider: AnalyticsEvents
) {

    operator fun invoke(storeTransaction: StoreTransaction, offeringData: OfferingData) {
        if (prefsManager.didTrackProFirstChargeEvent) return

        // ANNUAL maps to "annual_no_trial" and MONTHLY to "monthly". Any other package type gives
        // null, which orEmpty turns into an empty branch alias, and the event is still logged.
        val discountType = when (offeringData.packageType) {
            PackageType.ANNUAL -> "annual_no_trial"
            PackageType.MONTHLY -> "monthly"
            else -> null
        }

        analyticsProvider.logProFirstCharge(
            branchAlias = discountType.orEmpty(),
            revenue = offeringData.amount,
            currency = offeringData.currency,
            planSku = offeringData.planSku,
            annualObservationMode = null,
            transactionId = storeTransaction.orderId
        )
        // The flag is set only after the log call returns, so if logging throws, a later call
        // tries again.
        prefsManager.didTrackProFirstChargeEvent = true
    }
}
