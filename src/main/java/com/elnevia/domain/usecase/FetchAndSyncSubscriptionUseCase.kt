package com.elnevia.domain.usecase

import com.revenuecat.purchases.Purchases
import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.core.logging.api.Logger
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import javax.inject.Inject

/**
 * Use case to fetch subscription information from the subscription repository and sync
 * purchase attribution data with RevenueCat.
 *
 * This use case orchestrates the following operations:
 * 1. Check if user token and user ID are valid
 * 2. Fetch subscription information from the subscription repository
 * 3. Update MixPanel properties to reflect latest subscription status
 * 4. Login to RevenueCat if not already logged in
 * 5. Sync purchase attribution data
 *    - Does not block auth flow - attribution failures are logged but don't stop the flow
 */
class FetchAndSyncSubscriptionUseCase @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val userManager: UserManager,
    private val logger: Logger,
    private val mixpanelDelegate: MixpanelDelegate,
    private val syncPurchaseAttributionUseCase: SyncPurchaseAttributionUseCase
) {
    /**
     * Invokes the use case to fetch subscription data and sync purchase attribution.
     *
     * @return Result indicating success or detailed failure information.
     */
    suspend operator fun invoke(): Result<Unit> {
        // A missing user, token or ID leads to the logged-out branch. userId is a string here so
        // it can be compared with RevenueCat's app user ID.
        val currentUser = userManager.user
        val userToken = currentUser?.authToken
        val userId = currentUser?.userId?.toString()

        // Without credentials the user is reset to the free tier and Mixpanel is refreshed, so no
        // earlier paid status remains. RevenueCat is not touched.
        if (userToken == null || userId == null) {
            subscriptionRepository.resetUserToFree()
            mixpanelDelegate.setMixPanelProperties()
            return Result.failure(Exception("User not logged in or missing authToken"))
        }
        // Sync subscription data from backend
        subscriptionRepository.fetchSubscription()
        // This runs after fetchSubscription so the Mixpanel properties show the status just
        // fetched.
        mixpanelDelegate.setMixPanelProperties()

        // Check if RevenueCat is already logged in with this user
        val currentRevenueCatUserId = Purchases.sharedInstance.appUserID

        // Login only happens when RevenueCat holds a different ID, so repeated calls for the same
        // user skip it.
        if (currentRevenueCatUserId != userId) {
            // Login to RevenueCat with the user ID
            val loginResult = subscriptionRepository.onLogin(userId)
            loginResult.exceptionOrNull()?.let { error ->
                logger.e(
                    TAG,
                    "Failed to login to RevenueCat",
                    error
                )
            }

            // A failed login ends here, before the attribution sync, and the caller receives the
            // login error.
            if (loginResult.isFailure) {
                return loginResult
            }

            // Sync purchase attribution data with RevenueCat
            val attributionResult = syncPurchaseAttributionUseCase()
            attributionResult.exceptionOrNull()?.let { error ->
                logger.e(
                    TAG,
                    "Failed to sync purchase attribution",
                    error
                )
            }
            // Attribution sync is best-effort - don't fail the entire auth flow if it fails
            return loginResult
        } else {
            // Already logged in to RevenueCat, still need to sync attribution data

            // Sync purchase attribution data with RevenueCat
            val attributionResult = syncPurchaseAttributionUseCase()
            attributionResult.exceptionOrNull()?.let { error ->
                logger.e(
                    TAG,
                    "Failed to sync purchase attribution",
                    error
                )
            }
            // Attribution sync is best-effort - don't fail the entire auth flow if it fails

            return Result.success(Unit)
        }
    }

    companion object {
        /**
         * Tag for this class's log entries.
         */
        const val TAG = "FetchAndSyncSubscriptionUseCase"
    }
}
