/*
 * Decides whether saving a set of addresses would push the owned saved locations past a limit.
 * invoke takes the pro or free limit from preferences, depending on the user's pro status.
 * exceedsAccountLimit always uses the pro limit. Both defer to exceeds.
 */
package com.elnevia.domain.usecase

import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealmService
import javax.inject.Inject
import timber.log.Timber

class CheckSavedLocationExceedLimitUseCase @Inject constructor(
    private val locationRealmService: LocationRealmService,
    private val prefsManager: AppPrefsManager,
) {

    operator fun invoke(w3wAddresses: Set<String>): Boolean {
        val limit = if (prefsManager.isProUser()) {
            prefsManager.locationsLimit
        } else {
            prefsManager.locationsFreeLimit
        }
        return exceeds(w3wAddresses, limit)
    }


    /**
     * Returns true if saving the given addresses would push the *current account*
     * over its pro-user [AppPrefsManager.getLocationsLimit].
     */
    fun exceedsAccountLimit(w3wAddresses: Set<String>): Boolean =
        exceeds(w3wAddresses, prefsManager.locationsLimit)

    /**
     * Every owned record counts toward the total, but input addresses that are already owned add
     * nothing. For example, with owned (a, b, c), input {c, d, e} and limit 4, two addresses are
     * new, and 3 + 2 = 5 > 4 gives true.
     */
    private fun exceeds(w3wAddresses: Set<String>, limit: Int): Boolean {
        val ownedLocations = locationRealmService.getOwnedSavedLocations()
        val ownedAddresses = ownedLocations.map { it.threeWordAddress }.toSet()
        val newAddresses = w3wAddresses - ownedAddresses
        // Returns false when nothing new would be saved, even if the owned count already exceeds
        // the limit.
        if (newAddresses.isEmpty()) {
            return false
        }

        Timber.tag("CheckSavedExceedLimit").d(
            "ownedAddresses=$ownedAddresses, " +
            "w3wAddresses=$w3wAddresses, " +
            "newAddresses=$newAddresses, limit=$limit"
        )

        val currentCount = ownedLocations.size
        return currentCount + newAddresses.size > limit
    }
}
