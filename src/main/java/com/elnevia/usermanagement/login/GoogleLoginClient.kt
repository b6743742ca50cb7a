/*
 * Wraps Google Sign-In for the SocialLoginClient contract. setup builds a client that requests
 * email, the profile scope and a server auth code for the app's server client id. login signs out,
 * remembers the request code and launches the sign-in activity. The matching result comes back
 * through onActivityResult, which caches the account's names and passes its server auth code on as
 * OauthInfo. fetchUserDetails only returns those cached names.
 */
package com.elnevia.usermanagement.login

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
    /**
     * Null until login runs, so results arriving earlier are ignored.
     */
    private var loginRequestCode: Int? = null
    private var firstName = ""
    private var lastName = ""

    override fun setup(activity: Activity) {
        val serverClientId = activity.getString(R.string.google_signin_client_id)
        val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Scope("profile"))
            .requestServerAuthCode(serverClientId)
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(activity, gso)
    }

    override fun login(activity: Activity, requestCode: Int) {
        // Cleared so names from a previous account never carry into this attempt. Until sign-in
        // succeeds, fetchUserDetails yields empty strings.
        firstName = ""
        lastName = ""
        googleSignInClient?.signOut()
        loginRequestCode = requestCode
        activity.startActivityForResult(googleSignInClient?.signInIntent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loginRequestCode?.let {
            // Results with other request codes are left alone.
            if (requestCode == it) {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            }
        }
    }

    override fun fetchUserDetails(callback: (String, String) -> Unit) {
        callback(firstName, lastName)
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            firstName = account.givenName ?: ""
            lastName = account.familyName ?: ""
            // The code goes in the second OauthInfo slot, with no token. If the account carries no
            // server auth code, no callback fires.
            account.serverAuthCode?.run {
                socialLoginCallback?.onAuthInfoRetrieved(
                    OauthInfo(
                        null,
                        this,
                        "google",
                        "google"
                    )
                )
            }
        } catch (e: ApiException) {
            Log.e("LoginScreen", "signInResult:failed code=" + e.statusCode)
            socialLoginCallback?.onError(e)
        }
    }
}
