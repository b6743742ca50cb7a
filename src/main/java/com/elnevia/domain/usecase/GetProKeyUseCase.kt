package com.elnevia.domain.usecase

import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject

class GetProKeyUseCase @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val userManager: UserManager,
    private val prefsManager: AppPrefsManager
) {
    /**
     * Gets the elnevia Pro API key for the current user.
     * Returns the stored key if present, otherwise fetches the subscription.
     *
     * @return Result containing the API key, or error
     */
    suspend operator fun invoke(): Result<String> {
        // Use the stored key if present
        val proKey = prefsManager.proKey
        // A stored key skips the subscription fetch entirely; this method never writes the fetched
        // key back.
        if (proKey != null) {
            return Result.success(proKey)
        }

        val userLoggedIn = userManager.isUserLoggedIn()

        val result = subscriptionRepository.fetchSubscription(true)

        return when {
            result.isSuccess -> {
                val subscription = result.getOrThrow()
                Result.success(subscription!!.proKey)
            }
            else -> {
                // When isSuccess is false, exceptionOrNull() is non-null, so the !! cannot throw
                // here.
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }
}
