/*
 * Fetches the current user from the API with the stored auth token, copies the last-updated
 * timestamp and pro-trial eligibility back into the user manager, and then hands the response to
 * the caller. A shared flag keeps a second refresh from starting while one is still outstanding,
 * and the API callback clears it on both success and failure.
 */
package com.elnevia.android.apisync

import com.elnevia.android.utils.network.ApiCallbackInterface
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.session.SessionManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.model.User

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Named

class SyncManager @Inject constructor(
    private val userManager: UserManager,
    private val sessionManager: SessionManager,
    @Named("DefaultW3WApiImplementation") private val apiInterface: ApiInterface
) {
    /**
     * Set just before the request is sent and cleared in both callback branches, so it is true
     * only while a getUser call is pending.
     */
    private val isSyncInProgress = AtomicBoolean(false)

    fun refreshUser(onSuccess: (user: User?) -> Unit) {
        // A refresh requested while another is pending is dropped, and its onSuccess is never
        // called.
        if (isSyncInProgress.get()) return
        // With no user or no token, nothing is sent, the flag stays false and onSuccess is not
        // invoked.
        userManager.user?.authToken?.let {
            isSyncInProgress.set(true)
            apiInterface.getUser(
                it,
                object : ApiCallbackInterface<User>() {
                    override fun success(response: User?) {
                        response?.lastUpdatedTimestamp?.let { lastUpdatedTimestamp ->
                            userManager.updateLastUpdatedTimestamp(lastUpdatedTimestamp)
                        }
                        response?.eligibleForProTrial?.let { eligibleForProTrial ->
                            userManager.updateEligibleForProTrial(eligibleForProTrial)
                        }
                        // The flag is cleared before onSuccess runs, so the caller may start
                        // another refresh from inside its callback.
                        isSyncInProgress.set(false)
                        onSuccess(response)
                    }

                    override fun failure(
                        errorMessage: String?,
                        errorCode: String?,
                        httpStatusCode: Int
                    ) {
                        isSyncInProgress.set(false)
                        // Failures never reach onSuccess, and an error code whose text ends in
                        // "702" also logs the session out.
                        if (errorCode?.endsWith("702") == true) {
                            sessionManager.logout()
                        }
                    }
                }
            )
        }
    }
}
