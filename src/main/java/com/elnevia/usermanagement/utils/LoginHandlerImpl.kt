/*
 * Runs the login flow. login or loginOauth sends credentials with loginRestCallback. A non-empty
 * auth token fetches the user through userRestCallback, whose success saves the user, sends the
 * registration token, notifies Mixpanel and syncs subscriptions in a coroutine. authToken,
 * loginMethod and isSocialLogin are set per login and read later by the callbacks.
 */
package com.elnevia.usermanagement.utils

import android.content.Context

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.OauthInfo
import com.elnevia.networkmodule.model.User
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.usermanagement.login.LoginData

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The default scope runs on IO under a SupervisorJob, so one failing sync coroutine does not
 * cancel later ones.
 */
class LoginHandlerImpl @Inject constructor(
    private val context: Context,
    private val userManager: UserManager,
    private val prefsManager: AppPrefsManager,
    private val analyticsProvider: AnalyticsEvents,
    private val registrationTokenHandler: RegistrationTokenHandler,
    private val fetchAndSyncSubscriptionUseCase: FetchAndSyncSubscriptionUseCase,
    @Named("DefaultW3WApiImplementation")
    private val apiInterface: ApiInterface,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) : LoginHandler {

    private val mixpanelDelegate: MixpanelDelegate by lazy {
        MixpanelDelegate(prefsManager, userManager, analyticsProvider, context)
    }
    /**
     * Token from the latest login response; saveUser copies it onto the user.
     */
    private var authToken: String? = null
    internal var loginCallbacks: LoginCallbacks? = null
    /**
     * Sent with the login analytics event; null for email login, the OAuth type otherwise.
     */
    private var loginMethod: String? = null
    private var isSocialLogin: Boolean = false

    override fun login(email: String, password: String) {
        // Reset so an earlier OAuth attempt does not mark this email login as social.
        isSocialLogin = false
        loginMethod = null
        val body = LoginBody(email, password)
        apiInterface.login(body, loginRestCallback)
    }

    override fun loginOauth(info: OauthInfo) {
        isSocialLogin = true
        loginMethod = info.type
        // A token is preferred over a code; if both are null no request is made and no listener
        // method is called.
        if (info.token != null) {
            apiInterface.loginOauth(info.oauthProvider, info.token!!, info.type, loginRestCallback)
        } else if (info.code != null) {
            apiInterface.loginOauthCode(
                info.oauthProvider,
                info.code!!,
                info.type,
                loginRestCallback
            )
        }
    }

    override fun setLoginListener(loginCallbacks: LoginCallbacks) {
        this.loginCallbacks = loginCallbacks
    }

    private fun handleError(errorMessage: String?, errorCode: String?) {
        loginCallbacks?.onLoginError(errorMessage, errorCode)
    }

    private val loginRestCallback = object : ApiCallbackInterface<LoginResponse>() {
        override fun success(response: LoginResponse?) {
            // A null or empty token goes to the else branch, handing the listener whatever account
            // data the response has.
            if (response?.authToken != null && response.authToken?.isEmpty() == false) {
                authToken = response.authToken
                authToken?.let {
                    // userRestCallback is initialised after this object but is only read once a
                    // response arrives.
                    userRestCallback.let { callback -> apiInterface.getUser(it, callback) }
                    analyticsProvider.loginEvent(loginMethod)
                }
            } else {
                loginCallbacks?.onFailToRetrieveAuthToken(
                    LoginData(
                        response?.accessToken,
                        response?.email,
                        response?.firstname,
                        response?.lastname
                    )
                )
            }
        }

        // Skips super, so no analytics error is logged; HTTP 503 replaces the code with "503" for
        // the listener.
        override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
            handleError(
                errorMessage,
                if (httpStatusCode == 503) "503" else errorCode
            )
        }
    }

    /**
     * The user is saved with the token before RegistrationTokenHandler runs, since that handler
     * reads the token from userManager.
     */
    private fun saveUser(user: User?) {
        user?.authToken = authToken
        user?.setSocialAccount(isSocialLogin)
        userManager.saveUser(user)
        //send Firebase Registration Token
        registrationTokenHandler.sendFirebaseRegistrationToken()

        mixpanelDelegate.onLogin()

        // onLoginFinish fires only when the sync succeeds; a failure goes to onLoginError with a
        // null code, both on Main.
        scope.launch {
            val result = fetchAndSyncSubscriptionUseCase()
            if(result.isSuccess){
                withContext(Dispatchers.Main){
                    loginCallbacks?.onLoginFinish()
                }
            }
            result.exceptionOrNull()?.let {
                withContext(Dispatchers.Main){
                    handleError(it.message, null)
                }
            }
        }
    }

    private val userRestCallback = object : ApiCallbackInterface<User>() {
        override fun success(response: User?) {
            // The listener hears of success before the user is saved; onLoginFinish comes later,
            // after the sync.
            loginCallbacks?.onLoginSuccess()
            saveUser(response)
            response?.userId?.let {
                analyticsProvider.accountIdEvent(it)
            }
        }

        // Also skips super, so these failures are not logged to analytics.
        override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
            handleError(errorMessage, errorCode)
        }
    }
}
