/*
 * Bridges the Facebook SDK login into the shared SocialLoginClient contract. setup registers a
 * callback on a fresh CallbackManager, and login opens the SDK login flow. The host activity must
 * forward its results through onActivityResult so the manager can route them to that callback. The
 * callback turns a successful access token into an OauthInfo for socialLoginCallback.
 * fetchUserDetails later reads the current token's first and last name through an asynchronous
 * Graph request.
 */
package com.elnevia.usermanagement.login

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

    /**
     * Null until setup runs, so any results forwarded before then are dropped.
     */
    private var callbackManager: CallbackManager? = null

    override fun setup(activity: Activity) {
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(
            callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult?) {
                    if (loginResult != null) {
                        // A result without an access token produces no callback at all.
                        loginResult.accessToken?.run {
                            this@FacebookLoginClient.socialLoginCallback?.onAuthInfoRetrieved(
                                OauthInfo(
                                    token, null, "facebook",
                                    "facebook"
                                )
                            )
                        }
                    }
                }

                // Cancelling notifies nobody, so the listener gets neither success nor error.
                override fun onCancel() {}

                override fun onError(error: FacebookException) {
                    Log.e("LoginScreen", "Facebook login error " + error.message, error)
                    this@FacebookLoginClient.socialLoginCallback?.onError(error)
                }
            }
        )
    }

    override fun login(activity: Activity, requestCode: Int) {
        // Clears the SDK's current session before a new login starts.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance()
            .logInWithReadPermissions(
                activity,
                listOf("public_profile", "email")
            )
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
                // getString throws JSONException when a field is absent, which is handled below.
                // The null check only covers a response with no JSON object, and in that case the
                // callback is never called.
                val first_name = response.jsonObject?.getString("first_name")
                val last_name = response.jsonObject?.getString("last_name")
                if (first_name != null && last_name != null) {
                    callback(first_name, last_name)
                }
            } catch (e: JSONException) {
                Log.e("FacebookLogin", "Failed to retrieve user details ${e.message}", e)
                // On a parse failure the caller still gets a callback, with empty names.
                callback("", "")
            }
        }
        val parameters = Bundle()
        // Limits the Graph response to these fields.
        parameters.putString("fields", "email,first_name,last_name")
        request.parameters = parameters
        request.executeAsync()
    }
}
