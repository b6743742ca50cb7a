/*
 * Contract for reading and saving the current user and for tracking per-feature sync timestamps.
 * Each hasRecent check has a matching update method that records the user's last-updated timestamp
 * as already seen.
 */
package com.elnevia.corecomponent.usermanager

import com.elnevia.networkmodule.model.User
import kotlinx.coroutines.flow.Flow

interface UserManager {
    val userFlow: Flow<User?>
    val user: User?

    fun saveUser(user: User?)
    fun updateLastUpdatedTimestamp(lastUpdatedTs: Long)
    fun updateEligibleForProTrial(eligible: Boolean)
    fun hasRecentNotifications(): Boolean
    fun hasRecentListsAndLocationsUpdates(): Boolean
    fun hasRecentPendingDataUpdates(): Boolean
    fun hasRecentSearchHistory(): Boolean
    fun updateNotificationsTimestamp()
    fun updateSavedListsAndLocationsTimestamp()
    fun updatePendingDataTimestamp()
    fun updateSearchHistoryTimestamp()

    fun isUserLoggedIn(): Boolean
}
