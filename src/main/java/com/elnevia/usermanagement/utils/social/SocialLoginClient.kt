/*
 * Base for social sign-in clients. Set socialLoginCallback, call setup, then login, forward
 * activity results to onActivityResult, and read names with fetchUserDetails.
 */
package com.elnevia.usermanagement.utils.social

import android.app.Activity
import android.content.Intent

abstract class SocialLoginClient() {
    var socialLoginCallback: SocialLoginCallback? = null

    abstract fun setup(activity: Activity)
    abstract fun login(activity: Activity, requestCode: Int)
    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    abstract fun fetchUserDetails(callback: (firstName: String, lastName: String) -> Unit)
}
