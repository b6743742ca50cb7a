/*
 * Starts email or OAuth logins and takes the listener that receives their outcome.
 */
package com.elnevia.usermanagement.utils

import com.elnevia.networkmodule.model.OauthInfo

interface LoginHandler {

    fun login(email: String, password: String)
    fun loginOauth(info: OauthInfo)
    fun setLoginListener(loginCallbacks: LoginCallbacks)
}
