/*
 * Implements logout by wiping the signed-in user, running the logout use case, notifying the
 * Mixpanel delegate and deleting everything in the default Realm. logout does this synchronously
 * and logs a logout analytics event. forceLogout skips the event, clears Realm asynchronously and
 * reports completion through a callback.
 */
package com.elnevia.android.session

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.session.SessionManager
import com.elnevia.domain.usecase.LogoutUseCase
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import io.realm.Realm
import timber.log.Timber

class SessionManagerImpl(
    private val userManager: UserManager,
    private val analytics: AnalyticsEvents,
    private val mixpanelDelegate: MixpanelDelegate,
    private val logoutUseCase: LogoutUseCase
) : SessionManager {

    override fun logout() {
        clearSessionState()
        // The analytics event fires after session state is cleared but before the local database
        // is wiped.
        analytics.logoutEvent()
        clearRealm()
    }

    override fun forceLogout(callback: () -> Unit) {
        clearSessionState()
        // The callback runs once clearing is attempted, whether the deletion succeeds or fails.
        clearRealmAsync(callback)
    }

    private fun clearSessionState() {
        userManager.saveUser(null)
        logoutUseCase()
        mixpanelDelegate.onLogout()
    }

    private fun clearRealmAsync(onClear: () -> Unit) {
        try {
            val realm = Realm.getDefaultInstance()
            // Realm runs the deletion on a background thread and delivers the success or error
            // callback to the calling thread. Both paths call onClear, so the caller proceeds even
            // after a failed wipe.
            realm.executeTransactionAsync({ it.deleteAll() }, {
                onClear()
            }, { error ->
                Timber.e(error, "Failed to clear Realm on logout")
                onClear()
            })
            // Closes only this thread's instance; the async transaction uses its own Realm
            // instance.
            realm.close()
        } catch (e: Exception) {
            Timber.e(e, "Failed to clear Realm on logout")
            onClear()
        }
    }

    private fun clearRealm() {
        try {
            val realm = Realm.getDefaultInstance()
            // deleteAll removes every object in the default Realm inside one transaction. Any
            // exception is logged and swallowed, so logout never fails because of this step.
            realm.executeTransaction { it.deleteAll() }
            realm.close()
        } catch (e: Exception) {
            Timber.e(e, "Failed to clear Realm on logout")
        }
    }
}
