/*
 * Signs in through the Facebook SDK and passes the access token to the shared SocialLoginCallback
 * as an OauthInfo. setup must run first: it creates the CallbackManager and registers the result
 * callback on the LoginManager singleton. The host activity must forward results to
 * onActivityResult for that callback to fire. fetchUserDetails then asks the Graph API for the
 * user's names with the current access token.
 */
package com.elnevia.usermanagement.utils.social

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.elnevia.networkmodule.model.OauthInfo

import org.json.JSONException

class FacebookLoginClient : SocialLoginClient() {
    private var callbackManager: CallbackManager? = null

    override fun setup(activity: Activity) {
        callbackManager = CallbackManager.Factory.create()

        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    // The token fills the first OauthInfo slot and the second stays null, the
                    // reverse of the Google client.
                    val authInfo = OauthInfo(result.accessToken.token, null, "facebook", "facebook")

                    socialLoginCallback?.onAuthInfoRetrieved(authInfo)
                }

                // A cancelled login reports nothing to socialLoginCallback.
                override fun onCancel() {
                    // nothing to do here
                }

                override fun onError(error: FacebookException) {
                    Log.e("LoginScreen", "Facebook login error ${error.message}", error)
                    socialLoginCallback?.onError(error)
                }
            })
    }

    override fun login(activity: Activity, requestCode: Int) {
        // Logging out first clears any current session. requestCode is not used here.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun fetchUserDetails(callback: (firstName: String, lastName: String) -> Unit) {
        val request = GraphRequest.newGraphPathRequest(
            AccessToken.getCurrentAccessToken(),
            "me"
        ) { response ->
            try {
                val firstName = response.jsonObject?.getString("first_name")
                val lastName = response.jsonObject?.getString("last_name")

                // With no JSON body, callback is never called. A missing name field throws
                // JSONException, which gives empty names.
                if (firstName != null && lastName != null) {
                    callback(firstName, lastName)
                }
            } catch (error: JSONException) {
                Log.e("FacebookLogin", "Failed to retrieve user details ${error.message}", error)
                callback("", "")
            }
        }
        val parameters = Bundle()
        parameters.putString("fields", "email,first_name,last_name")
        request.parameters = parameters
        request.executeAsync()
    }
}
