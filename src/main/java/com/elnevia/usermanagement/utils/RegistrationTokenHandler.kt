/*
 * Sends the stored Firebase registration token to the API when a user is logged in and the resend
 * flag is set. The flag is cleared on success and set again on failure, so later calls retry until
 * one succeeds.
 */
package com.elnevia.usermanagement.utils

import android.util.Log

import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.body.RegistrationTokenBody
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.preferences.AppPrefsManager

import javax.inject.Inject
import javax.inject.Named

class RegistrationTokenHandler @Inject constructor(
    private val userManager: UserManager,
    private val prefsManager: AppPrefsManager,
    @Named("DefaultW3WApiImplementation")
    private val apiInterface: ApiInterface
) {
    fun sendFirebaseRegistrationToken() {
        // Nothing is sent without a logged-in user, a stored auth token and the resend flag; none
        // of these cases changes the flag.
        if (userManager.isUserLoggedIn() && prefsManager.isResendRegistrationToken) {
            val authToken = userManager.user?.authToken
            if (authToken != null) {
                apiInterface.sendFirebaseRegistrationToken(
                    authToken,
                    RegistrationTokenBody(prefsManager.registrationToken!!),
                    object : ApiCallbackInterface<W3WApiResponse>() {
                        // Neither override calls super, so results go only to the debug log, not
                        // to analytics.
                        override fun success(response: W3WApiResponse?) {
                            Log.d("FIREBASE_TOKEN", response?.message.toString())
                            prefsManager.isResendRegistrationToken = false
                        }

                        override fun failure(
                            errorMessage: String?,
                            errorCode: String?,
                            httpStatusCode: Int
                        ) {
                            Log.d("FIREBASE_TOKEN", errorMessage.toString())
                            prefsManager.isResendRegistrationToken = true
                        }
                    }
                )
            }
        }
    }
}
