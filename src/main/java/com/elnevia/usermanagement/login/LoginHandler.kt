/*
 * Contract for email and OAuth login. Set the listener before logging in to receive results.
 */
package com.elnevia.usermanagement.login

import com.elnevia.networkmodule.model.OauthInfo
import com.elnevia.usermanagement.utils.LoginCallbacks

interface LoginHandler {
    fun login(email: String, password: String)
    fun loginOauth(info: OauthInfo)
    fun setLoginListener(loginCallbacks: LoginCallbacks)
}
