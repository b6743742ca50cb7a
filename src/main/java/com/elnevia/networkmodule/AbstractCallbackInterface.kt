/*
 * Base callback that turns a failure whose error code ends in a given suffix into a logout
 * notification.
 */
package com.elnevia.networkmodule

abstract class AbstractCallbackInterface<T>(private val logoutCallback: LogoutCallback): CallbackInterface<T> {

    companion object {
        private const val ERROR_CODE_INVALID_TOKEN_SUFFIX = "702"
        const val USER_LOGGED_OUT = "UserLoggedOut"
    }

    override fun failure(
        errorMessage: String?,
        errorCode: String?,
        httpStatusCode: Int
    ) {
        // A null code is ignored. Matching is by suffix, so both "702" and, for example, "10702"
        // trigger onLogoutDetected.
        errorCode?.let {
            if (it.endsWith(ERROR_CODE_INVALID_TOKEN_SUFFIX)) {
                logoutCallback.onLogoutDetected()
            }
        }
    }
}
