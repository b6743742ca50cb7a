/*
 * Signs in through Google Sign-In and passes the server auth code to the shared
 * SocialLoginCallback as an OauthInfo. setup builds the client. login starts the sign-in activity
 * and stores its request code, and onActivityResult handles only results with that code. Given and
 * family names from the same account are kept, so fetchUserDetails returns them with no network
 * call.
 */
package com.elnevia.usermanagement.utils.social

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.elnevia.networkmodule.model.OauthInfo
import com.elnevia.usermanagement.R

class GoogleLoginClient : SocialLoginClient() {

    private var googleSignInClient: GoogleSignInClient? = null

    private var loginRequestCode: Int? = null
    private var firstName = ""
    private var lastName = ""

    override fun setup(activity: Activity) {
        val serverClientId = activity.getString(R.string.google_signin_client_id)
        val googleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope("profile"))
                .requestServerAuthCode(serverClientId)
                .requestEmail()
                .build()

        googleSignInClient = GoogleSignIn.getClient(activity, googleSignInOptions)
    }

    override fun login(activity: Activity, requestCode: Int) {
        // Names are cleared so fetchUserDetails returns empty strings until this login succeeds.
        firstName = ""
        lastName = ""
        googleSignInClient?.signOut()
        loginRequestCode = requestCode
        activity.startActivityForResult(googleSignInClient?.signInIntent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Before any login the stored code is null, so every result is ignored.
        loginRequestCode?.let { loginRequestCode ->
            if (requestCode == loginRequestCode) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            }
        }
    }

    override fun fetchUserDetails(callback: (firstName: String, lastName: String) -> Unit) {
        callback(firstName, lastName)
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed, which is reported through
            // onError. If there is no auth code, the names are stored but nothing is reported.
            val account = completedTask.getResult(ApiException::class.java)
            firstName = account?.givenName ?: ""
            lastName = account?.familyName ?: ""

            val authCode: String? = account?.serverAuthCode
            authCode?.let {
                // The auth code fills the second OauthInfo slot and the token stays null.
                val authInfo = OauthInfo(null, authCode, "google", "google")
                socialLoginCallback?.onAuthInfoRetrieved(authInfo)
            }
        } catch (e: ApiException) {
            Log.e("LoginScreen", "signInResult:failed code=${e.statusCode}")
            socialLoginCallback?.onError(e)
        }
    }
}
