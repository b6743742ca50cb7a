/*
 * Common shape for social login providers: call setup, then login, forward activity results, and
 * receive outcomes through socialLoginCallback.
 */
package com.elnevia.usermanagement.login

import android.app.Activity
import android.content.Intent

abstract class SocialLoginClient {

    var socialLoginCallback: SocialLoginCallback? = null

    abstract fun setup(activity: Activity)
    abstract fun login(activity: Activity, requestCode: Int)
    abstract fun onActivityResult(requestCode: Int, resultCode:Int, data: Intent?)
    abstract fun fetchUserDetails(callback: (firstName: String, lastName: String) -> Unit)
}
