/*
 * Runs a two-step server login. An email/password or OAuth request yields an auth token, which is
 * then used to fetch the user, save it and report progress to the LoginCallbacks listener. The
 * mutable fields carry state between these asynchronous steps: login or loginOauth set loginMethod
 * and isSocialLogin before the request goes out, and the callbacks read them later. After the user
 * is saved, the Firebase registration token is sent and Mixpanel is told of the login. Errors from
 * either request go through handleError.
 */
package com.elnevia.usermanagement.login

import android.content.Context
import android.util.Log
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.body.RegistrationTokenBody
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.OauthInfo
import com.elnevia.networkmodule.model.User
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.usermanagement.utils.AppUtils
import com.elnevia.usermanagement.utils.LoginCallbacks
import javax.inject.Inject
import javax.inject.Named

class LoginHandlerImpl @Inject constructor(
    private val context: Context,
    private val userManager: UserManager,
    private val prefsManager: AppPrefsManager,
    private val analyticsProvider: AnalyticsEvents,
    @Named("DefaultW3WApiImplementation") private val apiInterface: ApiInterface
) : LoginHandler {

    /**
     * Token from the latest successful login response, stamped onto the saved user.
     */
    private var authToken: String? = null
    private var loginCallbacks: LoginCallbacks? = null
    private var isSocialLogin = false
    /**
     * Provider type for OAuth logins and null for email login; it is passed to the login analytics
     * event.
     */
    private var loginMethod: String? = null

    /**
     * Built on first use, which happens when the first login completes.
     */
    private val mixpanelDelegate by lazy {
        MixpanelDelegate(prefsManager, userManager, analyticsProvider)
    }

    private val loginRestCallback =
        object : CallbackInterface<LoginResponse> {
            override fun success(response: LoginResponse?) {
                // A response that is null or has an empty token counts as a failure. Its access
                // token, email and names go to onFailToRetrieveAuthToken.
                if (response != null && !response.authToken.isNullOrEmpty()) {
                    authToken = response.authToken
                    authToken.let {
                        it?.apply {
                            // Second step: fetch the user with the new token, handled by
                            // userRestCallback.
                            apiInterface.getUser(this, userRestCallback)
                            analyticsProvider.loginEvent(loginMethod)
                        }
                    }
                } else {
                    loginCallbacks?.onFailToRetrieveAuthToken(
                        response?.accessToken,
                        response?.email,
                        response?.firstname,
                        response?.lastname
                    )
                }
            }

            override fun failure(errorMessage: String?, code: String?, httpCode: Int) {
                handleError(errorMessage, code, httpCode)
            }
        }

    private val userRestCallback =
        object : CallbackInterface<User> {
            override fun success(response: User?) {
                // The listener hears of completion before the user is saved and before saveUser
                // calls goToMap.
                loginCallbacks?.onLoginFinished()
                saveUser(response)
                response?.userId?.let {
                    analyticsProvider.accountIdEvent(it)
                }
            }

            override fun failure(errorMessage: String?, code: String?, httpCode: Int) {
                handleError(errorMessage, code, httpCode)
            }
        }

    override fun login(email: String, password: String) {
        isSocialLogin = false
        loginMethod = null
        val loginBody = LoginBody(email, password)
        apiInterface.login(loginBody, loginRestCallback)
    }

    override fun loginOauth(info: OauthInfo) {
        isSocialLogin = true
        loginMethod = info.type
        // A token is preferred over a code. If the OauthInfo has neither, no request is sent and
        // the listener hears nothing.
        info.token?.let {
            apiInterface.loginOauth(
                info.oauthProvider,
                it,
                info.type,
                loginRestCallback
            )
        } ?: info.code?.let {
            apiInterface.loginOauthCode(
                info.oauthProvider,
                it,
                info.type,
                loginRestCallback
            )
        }
    }

    override fun setLoginListener(loginCallbacks: LoginCallbacks) {
        this.loginCallbacks = loginCallbacks
    }

    /**
     * Saves the fetched user together with the current auth token and social login flag,
     * then completes the login flow.
     */
    private fun saveUser(user: User?) {
        user?.authToken = authToken
        user?.socialAccount = isSocialLogin
        userManager.saveUser(user)
        // Must follow userManager.saveUser, since the token is read back from the saved user.
        sendFirebaseRegistrationToken()
        mixpanelDelegate.onLogin()
        loginCallbacks?.goToMap()
    }

    /**
     * This method sends the Firebase Cloud Messaging registrationToken to the API,
     * if user is authenticated and a registrationToken is available.
     */
    private fun sendFirebaseRegistrationToken() {
        if (userManager.isUserLoggedIn) {
            // Returns silently when there is no saved auth token or no stored registration token.
            // The request's result is only logged.
            val authToken = userManager.user?.authToken ?: return
            val registrationToken = prefsManager.registrationToken ?: return
            val body = RegistrationTokenBody(registrationToken)
            apiInterface.sendFirebaseRegistrationToken(
                authToken,
                body,
                object : CallbackInterface<W3WApiResponse> {
                    override fun success(response: W3WApiResponse?) {
                        Log.d("FIREBASE_TOKEN", response?.message.toString())
                    }

                    override fun failure(
                        errorMessage: String?,
                        errorCode: String?,
                        httpStatusCodeFailure: Int
                    ) {
                        Log.d("FIREBASE_TOKEN", errorMessage.toString())
                    }
                })
        }
    }

    private fun handleError(errorMessage: String?, errorCode: String?, httpCode: Int) {
        loginCallbacks?.onLoginError(errorCode)
        // Every error reaches the listener. Error code "750" additionally skips the AppUtils
        // handling.
        if (errorCode != "750") AppUtils.getInstance()
            .handleError(context, errorMessage, errorCode)
    }
}
