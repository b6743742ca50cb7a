/*
 * Runs an OAuth login for the login reminder screen and turns its results into one-shot LiveData
 * events for the UI. setupLoginHandler registers this view model as the handler's listener and
 * then starts the login. The LoginCallbacks overrides either record the login time, post an error,
 * post a go-to-map event, or post the data of a failed token retrieval. A flag that callers set
 * before logging picks between first-open and regular analytics event names.
 */
package com.elnevia.usermanagement.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.model.OauthInfo
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.usermanagement.utils.LoginCallbacks
import com.elnevia.usermanagement.utils.LoginHandler
import com.fenrera.resources.utils.livedata.SingleEvent
import javax.inject.Inject

class LoginReminderViewModel @Inject constructor() : ViewModel(), LoginCallbacks {

    @Inject
    lateinit var loginHandler: LoginHandler

    @Inject
    lateinit var prefsManager: AppPrefsManager

    @Inject
    lateinit var userManager: UserManager

    /**
     * Read by every log method except the two dismiss ones; it stays false unless set, so events
     * default to the non-first-open names.
     */
    var isFromBeforeTutorial : Boolean = false

    /**
     * Each pair is (message, code) in that order, and either part may be null.
     */
    val onLoginErrorLiveData = MutableLiveData<SingleEvent<Pair<String?, String?>>>()
    val onGoToMapLiveData = MutableLiveData<SingleEvent<Boolean>>()
    /**
     * Hands the LoginData from a failed token retrieval to the UI so it can act on it.
     */
    val onFailToRetrieveAuthTokenLiveData = MutableLiveData<SingleEvent<LoginData>>()

    fun setupLoginHandler(oauthInfo: OauthInfo) {
        // The listener has to be set before loginOauth, or callbacks fired during the login would
        // not reach this view model.
        loginHandler.setLoginListener(this)
        loginHandler.loginOauth(oauthInfo)
    }

    /**
     * Call this before any log method, or the first-open event names are never chosen.
     */
    fun isFromBeforeTutorial(isFromBeforeTutorial : Boolean){
        this.isFromBeforeTutorial = isFromBeforeTutorial
    }

    fun isUserLoggedIn() : Boolean{
        return userManager.isUserLoggedIn()
    }

    override fun onLoginSuccess() {
        // Stores the current epoch milliseconds and posts no event; navigation waits for
        // onLoginFinish.
        prefsManager.whenLoggedIn = System.currentTimeMillis()
    }

    override fun onLoginError(errorMessage: String?, errorCode: String?) {
        // Assigning value directly means this callback has to arrive on the main thread.
        onLoginErrorLiveData.value = SingleEvent(Pair(errorMessage, errorCode))
    }

    override fun onLoginFinish() {
        onGoToMapLiveData.value = SingleEvent(true)
    }

    override fun onFailToRetrieveAuthToken(loginData: LoginData) {
        onFailToRetrieveAuthTokenLiveData.value = SingleEvent(loginData)
    }

    fun logPageOpened() {
        // For example, with the flag set this logs firstopen_join; otherwise it logs join_upsell.
        if (isFromBeforeTutorial) {
            AnalyticsEventsFactory.getInstance().logEvent("firstopen_join")
        } else {
            AnalyticsEventsFactory.getInstance().logEvent("join_upsell")
        }
    }

    fun logJoinPageDismissed() {
        AnalyticsEventsFactory.getInstance().logEvent("join_upsell_dismiss")
    }

    fun logFirstOpenJoinDismiss() {
        AnalyticsEventsFactory.getInstance().logEvent("firstopen_join_dismiss")
    }

    fun logContinueEmail() {
        if (isFromBeforeTutorial) {
            AnalyticsEventsFactory.getInstance().logEvent("firstopen_log_in_email")
        } else {
            AnalyticsEventsFactory.getInstance().logEvent("continue_email_join")
        }
    }

    fun logEmailSignUp() {
        if (isFromBeforeTutorial) {
            AnalyticsEventsFactory.getInstance().logEvent("firstopen_email_signup")
        } else {
            AnalyticsEventsFactory.getInstance().logEvent("email_signup")
        }
    }

    fun logContinueFacebook() {
        if (isFromBeforeTutorial) {
            AnalyticsEventsFactory.getInstance().logEvent("firstopen_continue_fb")
        } else {
            AnalyticsEventsFactory.getInstance().logEvent("continue_fb_join")
        }
    }

    fun logContinueGoogle() {
        if (isFromBeforeTutorial) {
            AnalyticsEventsFactory.getInstance().logEvent("firstopen_continue_g")
        } else {
            AnalyticsEventsFactory.getInstance().logEvent("continue_g_join")
        }
    }

}
