/*
 * Receives the OAuth data or the failure from a social login client.
 */
package com.elnevia.usermanagement.login

import com.elnevia.networkmodule.model.OauthInfo

interface SocialLoginCallback {
    fun onAuthInfoRetrieved(oauthInfo: OauthInfo)
    fun onError(exception: Exception)
}
