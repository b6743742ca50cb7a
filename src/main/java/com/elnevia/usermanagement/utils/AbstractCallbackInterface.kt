/*
 * API callback base that logs failures through its parent and then notifies the LogoutCallback
 * when the error code ends in the invalid-token suffix.
 */
package com.elnevia.usermanagement.utils

import com.elnevia.networkmodule.LogoutCallback

abstract class AbstractCallbackInterface<T>(private val logoutCallback: LogoutCallback) :
    ApiCallbackInterface<T>() {

    companion object {
        const val USER_LOGGED_OUT = "UserLoggedOut"
        private const val ERROR_CODE_INVALID_TOKEN_SUFFIX = "702"
    }

    override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
        super.failure(errorMessage, errorCode, httpStatusCode)
        // Suffix match, so "702" and "1702" both trigger logout; a null code does not.
        if (errorCode?.endsWith(ERROR_CODE_INVALID_TOKEN_SUFFIX) == true) {
            logoutCallback.onLogoutDetected()
        }
    }
}
