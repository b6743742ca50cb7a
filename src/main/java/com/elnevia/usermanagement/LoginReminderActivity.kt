/*
 * Shows a join prompt offering email sign-in, email sign-up, and Facebook or Google login, and
 * logs an analytics event for each choice. The email buttons open LoginActivity or SignUpActivity
 * through goToMapContract. If either returns RESULT_OK, goToMap closes this screen with RESULT_OK
 * too. The social buttons start a client's login, whose result arrives through onActivityResult.
 * The client then calls back with the OauthInfo, which is stored and passed to loginHandler. If a
 * token cannot be retrieved, onFailToRetrieveAuthToken asks the matching client for user details
 * and opens SignUpActivity prefilled with them.
 */
package com.elnevia.usermanagement

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.corecomponent.CoreInjectHelper
import com.elnevia.networkmodule.model.OauthInfo
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.usermanagement.base.UserActivity
import com.elnevia.usermanagement.di.DaggerUserManagerComponent
import com.elnevia.usermanagement.login.FacebookLoginClient
import com.elnevia.usermanagement.login.GoogleLoginClient
import com.elnevia.usermanagement.login.LoginHandler
import com.elnevia.usermanagement.login.SocialLoginCallback
import com.elnevia.usermanagement.login.SocialLoginClient
import com.elnevia.usermanagement.signup.SignUpActivity
import com.elnevia.usermanagement.utils.LoginCallbacks
import com.elnevia.usermanagement.utils.LoginErrorHandler

import javax.inject.Inject

class LoginReminderActivity : UserActivity(), LoginCallbacks, SocialLoginCallback {
    private var facebookLoginClient: SocialLoginClient? = null
    private var googleLoginClient: SocialLoginClient? = null
    /**
     * Stays null until a social client reports auth info. While it is null,
     * onFailToRetrieveAuthToken does nothing and getCurrentSocialLoginClient returns null.
     */
    private var oauthInfo: OauthInfo? = null

    @Inject
    lateinit var loginHandler: LoginHandler

    private val loginErrorHandler = LoginErrorHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects loginHandler before anything can use it.
        DaggerUserManagerComponent.builder()
            .plus(CoreInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)

        // Social clients are built before initViews. The click listeners call them with ?., so
        // clients created later would make the social buttons silently do nothing.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_reminder)
        AnalyticsEventsFactory.getInstance().logEvent("join_upsell")
        setupSocialLoginClients()
        initViews()
        setToolbar()
    }

    /**
     * Registered in a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. Results other than RESULT_OK leave this screen open.
     */
    private val goToMapContract: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == RESULT_OK) {
                result.data
                goToMap()
            }
        }

    /**
     * The back icon finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    private fun setToolbar() {
        findViewById<TextView>(R.id.toolbar_title).setText(getString(R.string.intro_join_w3w))
        findViewById<ImageView>(R.id.toolbarBackIcon).setOnClickListener { finish() }
    }

    private fun initViews() {
        // Read once here, so the labels do not follow a map language change made while this screen
        // is open.
        var isCurrentLanguageEnglish = isCurrentLanguageEnglish()
        val signUpButton = findViewById<TextView>(R.id.signUpButton)
        setupSignUpLabel(isCurrentLanguageEnglish, signUpButton)
        val signInButton = findViewById<TextView>(R.id.signInButton)
        setupSignInLabel(isCurrentLanguageEnglish, signInButton)
        signInButton.setOnClickListener {
            AnalyticsEventsFactory.getInstance().logEvent("continue_email_join")
            openLoginActivity()
        }
        signUpButton.setOnClickListener {
            AnalyticsEventsFactory.getInstance().logEvent("email_signup")
            openSignUpActivity()
        }
        findViewById<FrameLayout>(R.id.fbSignInButton).setOnClickListener {
            AnalyticsEventsFactory.getInstance().logEvent("continue_fb_join")
            facebookLoginClient?.login(this, FACEBOOK_LOGIN_REQUEST_CODE)
        }
        findViewById<FrameLayout>(R.id.googleSignInButton).setOnClickListener {
            AnalyticsEventsFactory.getInstance().logEvent("continue_g_join")
            googleLoginClient?.login(this, GOOGLE_LOGIN_REQUEST_CODE)
        }
    }

    private fun isCurrentLanguageEnglish(): Boolean {
        return W3wSdk.getInstance().getMapLanguage() == ENGLISH_LANGUAGE_CODE
    }

    /**
     * English uses one underlined string. Other languages join two strings with a space, so parts
     * of 3 and 4 characters give a 7-character label underlined from 0 to 8. In both cases the
     * whole label is then made bold.
     */
    private fun setupSignUpLabel(isCurrentLanguageEnglish: Boolean, signUpButton: TextView) {
        val signUpLabel: SpannableString
        if (isCurrentLanguageEnglish) {
            signUpLabel = SpannableString(getString(R.string.signin_login_email))
            signUpLabel.setSpan(UnderlineSpan(), 0, signUpLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            val dontHaveAnAccount = getString(R.string.account_create_title)
            val signUpForAccount = getString(R.string.signin_footer_register)
            signUpLabel = SpannableString("$dontHaveAnAccount $signUpForAccount")
            signUpLabel.setSpan(UnderlineSpan(), 0, signUpLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        signUpLabel.setSpan(StyleSpan(Typeface.BOLD), 0, signUpLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        signUpButton.text = signUpLabel
    }

    private fun setupSignInLabel(isCurrentLanguageEnglish: Boolean, signInButton: TextView) {
        val signInLabel: SpannableString
        if (isCurrentLanguageEnglish) {
            val alreadyHaveAnAccount = getString(R.string.account_already_have)
            val loginToAccount = getString(R.string.login)
            signInLabel = SpannableString("$alreadyHaveAnAccount $loginToAccount")
            // Bold starts at the prefix length, which is the index of the joining space. For a
            // 5-character prefix and "Log in", the label has 12 characters and is bold from 5 to
            // 12.
            signInLabel.setSpan(StyleSpan(Typeface.BOLD), alreadyHaveAnAccount.length, signInLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            signInLabel = SpannableString(getString(R.string.login))
            signInLabel.setSpan(StyleSpan(Typeface.BOLD), 0, signInLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        signInButton.text = signInLabel
    }

    private fun setupSocialLoginClients() {
        facebookLoginClient = FacebookLoginClient()
        // The !! cannot fail here because the property was assigned on the line above.
        facebookLoginClient!!.setup(this)
        facebookLoginClient?.setSocialLoginCallback(this)
        googleLoginClient = GoogleLoginClient()
        googleLoginClient!!.setup(this)
        googleLoginClient?.setSocialLoginCallback(this)
    }

    /**
     * Stored before logging in so that a later onFailToRetrieveAuthToken can identify the provider
     * and reuse the info.
     */
    override fun onAuthInfoRetrieved(oauthInfo: OauthInfo) {
        this.oauthInfo = oauthInfo
        performSocialLogin(oauthInfo)
    }

    /**
     * Errors are only logged, and the screen stays open for another attempt.
     */
    override fun onError(exception: Exception) {
        Log.e("LoginReminderScreen", "social login error " + exception.message, exception)
    }

    /**
     * An empty Intent with RESULT_OK tells whoever launched this screen that the user is now
     * signed in.
     */
    override fun goToMap() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    /**
     * When accessToken is non-null it replaces the stored token. Fetched names that are empty fall
     * back to the given ones, so a fetched first name "" and a firstName of "Ann" send "Ann".
     */
    override fun onFailToRetrieveAuthToken(accessToken: String?, email: String?, firstName: String?, lastName: String?) {
        if(oauthInfo == null) return
        if (accessToken != null) {
            oauthInfo!!.token = accessToken
        }
        // Null when the provider is neither "facebook" nor "google", in which case no sign-up
        // screen opens.
        val currentSocialClient = getCurrentSocialLoginClient()
        currentSocialClient?.fetchUserDetails { first, last ->
            val extras = Bundle()
            extras.putParcelable("EXTRA_OAUTH_TOKEN", oauthInfo)
            extras.putString("EXTRA_EMAIL", email)
            extras.putString("EXTRA_FIRST_NAME",if (first.isEmpty()) firstName else first)
            extras.putString("EXTRA_LAST_NAME", if (last.isEmpty()) lastName else last)
            goToMapContract.launch(Intent(this@LoginReminderActivity, SignUpActivity::class.java)
                .apply {
                    putExtras(extras)
                    action = null
                }, null)
        }
    }

    /**
     * The Facebook client receives every result, whatever its code or status. The Google client
     * receives only RESULT_OK results carrying its own request code, so a cancelled Google sign-in
     * is not forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookLoginClient?.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == GOOGLE_LOGIN_REQUEST_CODE) {
            googleLoginClient?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Error handling is delegated entirely, with this activity passed as the context.
     */
    override fun onLoginError(errorCode: String?) {
        loginErrorHandler.handleLoginError(errorCode, this)
    }

    /**
     * Does nothing. This screen's own code finishes it only in goToMap and in the back icon's
     * listener.
     */
    override fun onLoginFinished() {
    }

    private fun openLoginActivity() {
        goToMapContract.launch(Intent(this, LoginActivity::class.java).apply { action = null }, null)
    }

    private fun openSignUpActivity() {
        goToMapContract.launch(Intent(this, SignUpActivity::class.java).apply { action = null }, null)
    }

    /**
     * The listener is set before each call, so loginHandler reports to this activity. A null token
     * skips login entirely.
     */
    private fun performSocialLogin(oauthToken: OauthInfo?) {
        if (oauthToken != null) {
            loginHandler.setLoginListener(this)
            loginHandler.loginOauth(oauthToken)
        }
    }

    /**
     * Provider strings must match exactly; any other value, or a null oauthInfo, yields null.
     */
    private fun getCurrentSocialLoginClient(): SocialLoginClient? {
        return when (oauthInfo?.oauthProvider) {
            "facebook" -> facebookLoginClient
            "google" -> googleLoginClient
            else -> null
        }
    }

    override fun onDestroy() {
        // Logged on every destroy, including after a successful login through goToMap.
        AnalyticsEventsFactory.getInstance().logEvent("join_upsell_dismiss")
        super.onDestroy()
    }

    companion object {
        /**
         * Both codes are passed to the clients' login and compared in onActivityResult, so they
         * must stay distinct.
         */
        const val FACEBOOK_LOGIN_REQUEST_CODE = 2
        const val GOOGLE_LOGIN_REQUEST_CODE = 3
        const val ENGLISH_LANGUAGE_CODE = "en"
    }
}
