/*
 * Reports a social login's OAuth data on success, or its exception.
 */
package com.elnevia.usermanagement.utils.social

import com.elnevia.networkmodule.model.OauthInfo

interface SocialLoginCallback {
    fun onAuthInfoRetrieved(oauthInfo: OauthInfo)
    fun onError(exception: Exception)
}
