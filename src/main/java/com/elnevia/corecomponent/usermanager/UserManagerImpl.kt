/*
 * Keeps the current user as a JSON string in AppPrefsManager, parsing it again on every read and
 * serialising it on every save. A callback flow emits the user again whenever that preference key
 * changes. Four feature timestamps are compared against the user's last-updated timestamp. A
 * feature counts as recent when the user's value is strictly greater, and the matching update
 * method copies the user's value into that feature's preference to mark it as seen.
 */
package com.elnevia.corecomponent.usermanager

import android.content.SharedPreferences
import com.google.gson.Gson
import com.elnevia.corecomponent.isGreaterThan
import com.elnevia.networkmodule.model.User
import com.elnevia.preferences.AppPrefsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class UserManagerImpl(val prefsManager: AppPrefsManager) : UserManager {

    /**
     * Emits the current user once when collected, then again on each change to the user
     * preference; parsing runs on IO, and distinctUntilChanged drops an emission only when it
     * equals the previous user.
     */
    override val userFlow: Flow<User?> = callbackFlow<User?> {
        trySend(user)
        val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "KEY_PREFS_USER") {
                trySend(user)
            }
        }
        prefsManager.registerOnSharedPreferenceChangeListener(prefsListener)
        // Keeps the flow open until the collector cancels, then unregisters the listener so it is
        // not leaked.
        awaitClose {
            prefsManager.unregisterOnSharedPreferenceChangeListener(prefsListener)
        }
    }
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)

    /**
     * A fresh User is parsed on each access, so changes to the returned object last only if it is
     * passed to saveUser; a null stored string yields a null user.
     */
    override val user: User?
        get() = Gson().fromJson(prefsManager.appUser, User::class.java)


    override fun isUserLoggedIn(): Boolean {
        // Logged in means the stored user has a non-empty email; a missing user also counts as
        // logged out.
        return !user?.getEmail().isNullOrEmpty()
    }


    override fun saveUser(user: User?) {
        // Null clears the stored user rather than writing a JSON null.
        if (user == null) {
            prefsManager.removeUser()
            return
        }
        prefsManager.appUser = Gson().toJson(user)
    }

    override fun updateLastUpdatedTimestamp(lastUpdatedTs: Long) {
        // Reads, changes and writes back a freshly parsed copy; does nothing when no user is
        // stored.
        user?.let {
            it.setLastUpdatedTimestamp(lastUpdatedTs)
            saveUser(it)
        }
    }

    override fun updateEligibleForProTrial(eligible: Boolean) {
        user?.let {
            it.setEligibleForProTrial(eligible)
            saveUser(it)
        }
    }

    override fun hasRecentNotifications(): Boolean {
        logTimestampCheck("hasRecentNotifications", prefsManager.lastUpdatedTimestampNotifications)
        // Example: a user timestamp of 200 against a stored 150 gives true; equal values or a
        // missing user give false.
        return user?.getLastUpdatedTimestamp().isGreaterThan(prefsManager.lastUpdatedTimestampNotifications)
    }

    override fun hasRecentListsAndLocationsUpdates(): Boolean {
        logTimestampCheck("hasRecentListsAndLocationsUpdates", prefsManager.lastUpdatedTimestampSavedLocations)
        return user?.getLastUpdatedTimestamp().isGreaterThan(prefsManager.lastUpdatedTimestampSavedLocations)
    }

    override fun hasRecentPendingDataUpdates(): Boolean {
        logTimestampCheck("hasRecentPendingDataUpdates", prefsManager.lastUpdatedTimestampPendingData)
        return user?.getLastUpdatedTimestamp().isGreaterThan(prefsManager.lastUpdatedTimestampPendingData)
    }

    override fun hasRecentSearchHistory(): Boolean {
        logTimestampCheck("hasRecentSearchHistory", prefsManager.lastUpdatedTimestampSearchHistory)
        return user?.getLastUpdatedTimestamp().isGreaterThan(prefsManager.lastUpdatedTimestampSearchHistory)
    }

    override fun updateNotificationsTimestamp() {
        user?.let {
            // Stores the user's current timestamp, so hasRecentNotifications returns false until
            // that timestamp rises again; does nothing without a user.
            val timestamp = it.getLastUpdatedTimestamp()
            prefsManager.lastUpdatedTimestampNotifications = timestamp
        }
    }

    override fun updateSavedListsAndLocationsTimestamp() {
        user?.let {
            val timestamp: Long = it.getLastUpdatedTimestamp()
            prefsManager.lastUpdatedTimestampSavedLocations = timestamp
        }
    }

    override fun updatePendingDataTimestamp() {
        user?.let {
            val timestamp: Long = it.getLastUpdatedTimestamp()
            prefsManager.lastUpdatedTimestampPendingData = timestamp
        }
    }

    override fun updateSearchHistoryTimestamp() {
        user?.let {
            val timestamp = it.getLastUpdatedTimestamp()
            prefsManager.lastUpdatedTimestampSearchHistory = timestamp
        }
    }

    // Logging hook for timestamp checks; currently does nothing.
    private fun logTimestampCheck(task: String, timestamp: Long) {}

}
