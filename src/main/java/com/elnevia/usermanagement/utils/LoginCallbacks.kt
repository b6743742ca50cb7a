/*
 * Events a login flow reports: success, completion, errors, or a response without an auth token.
 */
package com.elnevia.usermanagement.utils

import com.elnevia.usermanagement.login.LoginData

interface LoginCallbacks {
    fun onLoginSuccess()

    fun onLoginFinish()

    fun onLoginError(errorMessage: String?, errorCode: String?)

    fun onFailToRetrieveAuthToken(loginData: LoginData)
}
