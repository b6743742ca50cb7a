/*
 * Runs the sign-in screen: email/password login goes through the injected LoginHandler, and
 * Facebook and Google login go through SocialLoginClient objects that report back through
 * SocialLoginCallback. A provider's auth info is kept in oauthInfo and passed to
 * loginHandler.loginOauth. If the token step fails, the client's fetched user details prefill a
 * sign-up screen. Sign-up is launched through goToMapContract, and a RESULT_OK from it clears the
 * form and finishes this screen with RESULT_OK. Login outcomes come back through LoginCallbacks,
 * which hide the spinner and pass any error codes to LoginErrorHandler.
 */
package com.elnevia.usermanagement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import com.google.android.material.textfield.TextInputLayout
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.corecomponent.CoreInjectHelper
import com.elnevia.networkmodule.model.OauthInfo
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
import com.elnevia.usermanagement.utils.validators.EmailError
import com.elnevia.usermanagement.utils.validators.EmailValidator
import com.elnevia.usermanagement.utils.validators.PasswordError
import com.elnevia.usermanagement.utils.validators.PasswordValidator

import javax.inject.Inject

class LoginActivity : UserActivity(), View.OnClickListener, LoginCallbacks,
    SocialLoginCallback {

    /**
     * Set by injection in onCreate; every email and OAuth login goes through it.
     */
    @Inject
    lateinit var loginHandler: LoginHandler

    /**
     * Created in onCreate. They are nullable, so click and result handlers reach them with safe
     * calls.
     */
    private var facebookLoginClient: SocialLoginClient? = null
    private var googleLoginClient: SocialLoginClient? = null

    /**
     * Auth info from the last onAuthInfoRetrieved call, null until then. It picks the current
     * social client and carries the token into sign-up.
     */
    private var oauthInfo: OauthInfo? = null

    /**
     * Read from the launching intent; when true, the toolbar title is swapped.
     */
    private var isOpenFromInspectorHandler = false

    private val loginErrorHandler = LoginErrorHandler()

    /**
     * Registered as a field initializer, so it exists before the activity starts, as AndroidX
     * requires. Both sign-up entry points launch through it.
     */
    private val goToMapContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only RESULT_OK from the launched screen closes login; any other result leaves the form
        // unchanged.
        if (it.resultCode == Activity.RESULT_OK) {
            val intent = it.data
            clearLoginBox()
            goToMap()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so loginHandler is already set for every later
        // step of creation.
        DaggerUserManagerComponent.builder()
            .plus(CoreInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // handleIntent must run before setToolbar, which reads the flag it sets.
        handleIntent()
        setupSocialLoginClients()
        initViews()
        setToolbar()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsEventsFactory.getInstance().setScreenName(this, "signin")
    }

    override fun onPostResume() {
        super.onPostResume()
        // Each time the screen returns to the foreground, accessibility services are told the
        // email field has focus.
        findViewById<TextInputLayout>(R.id.loginEmail).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    private fun handleIntent() {
        isOpenFromInspectorHandler =
            intent.getBooleanExtra(OPENED_FROM_INSPECTOR_HANDLER, false)
    }

    private fun setupSocialLoginClients() {
        facebookLoginClient = FacebookLoginClient().apply {
            setup(this@LoginActivity)
            setSocialLoginCallback(this@LoginActivity)
        }
        googleLoginClient = GoogleLoginClient().apply {
            setup(this@LoginActivity)
            setSocialLoginCallback(this@LoginActivity)
        }
    }

    private fun initViews() {
        // All five controls share this activity's onClick, which dispatches on view id.
        findViewById<Button>(R.id.signInEmailButton).setOnClickListener(this)
        findViewById<TextView>(R.id.forgotPassword).setOnClickListener(this)
        findViewById<TextView>(R.id.signupButton).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fbSignInButton).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.googleSignInButton).setOnClickListener(this)
    }

    private fun setToolbar() {
        val textView = findViewById<TextView>(R.id.toolbar_title)
        textView.text = getString(R.string.login)
        // Example: launched with OPENED_FROM_INSPECTOR_HANDLER set to true, the login title set
        // above is replaced by the onboarding sign-in title.
        if (isOpenFromInspectorHandler) {
            textView.text = getString(R.string.map_onboarding_signin_navigation_title)
        }
        findViewById<ImageView>(R.id.toolbarBackIcon).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.signInEmailButton -> {
                AnalyticsEventsFactory.getInstance().logEvent("continue_email_login")
                attemptLogin()
            }
            R.id.forgotPassword -> startActivity(
                Intent(
                    this@LoginActivity,
                    ForgotPasswordActivity::class.java
                )
            )
            R.id.signupButton -> {
                goToMapContract.launch(
                    Intent(this@LoginActivity, SignUpActivity::class.java).apply {
                        action = null
                    })
            }
            R.id.fbSignInButton -> {
                AnalyticsEventsFactory.getInstance().logEvent("continue_fb_login")
                // The request code lets onActivityResult route the returned result to the right
                // client.
                facebookLoginClient?.login(this, FACEBOOK_LOGIN_REQUEST_CODE)
            }
            R.id.googleSignInButton -> {
                AnalyticsEventsFactory.getInstance().logEvent("continue_g_login")
                googleLoginClient?.login(this, GOOGLE_LOGIN_REQUEST_CODE)
            }
            R.id.toolbarBackIcon -> {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Facebook client receives every result whatever its request code. The Google client
        // receives only results with GOOGLE_LOGIN_REQUEST_CODE.
        facebookLoginClient?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GOOGLE_LOGIN_REQUEST_CODE) {
            googleLoginClient?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Empties both fields and returns focus to email. It runs after a successful sign-up result,
     * before the screen finishes.
     */
    internal fun clearLoginBox() {
        findViewById<TextInputLayout>(R.id.loginEmail).editText?.setText("")
        findViewById<TextInputLayout>(R.id.loginPassword).editText?.setText("")
        findViewById<TextInputLayout>(R.id.loginEmail).requestFocus()
    }

    private fun attemptLogin() {
        // Errors from the previous attempt are cleared first, so only the current problems show.
        findViewById<TextInputLayout>(R.id.loginEmail).error = null
        findViewById<TextInputLayout>(R.id.loginPassword).error = null
        val email = findViewById<TextInputLayout>(R.id.loginEmail).editText?.text.toString()
        val password = findViewById<TextInputLayout>(R.id.loginPassword).editText?.text.toString()
        var focusView: View? = null
        var cancel = false
        // Only an empty result blocks submission here; other validator outcomes are let through.
        // The password is trimmed of spaces and control characters for this check only, and the
        // untrimmed value is sent to login.
        if (PasswordValidator(password.trim { it <= ' ' }).isPasswordValid() == PasswordError.PASSWORD_EMPTY) {
            findViewById<TextInputLayout>(R.id.loginPassword).error =
                getString(R.string.form_error_field_required)
            focusView = findViewById<TextInputLayout>(R.id.loginPassword)
            cancel = true
        }
        // This check runs after the password check. When both fields are empty, focusView is
        // overwritten, so focus lands on email. The email is validated untrimmed.
        if (EmailValidator().validate(email) == EmailError.EMPTY_EMAIL) {
            findViewById<TextInputLayout>(R.id.loginEmail).error =
                getString(R.string.form_error_field_required)
            focusView = findViewById<TextInputLayout>(R.id.loginEmail)
            cancel = true
        }
        if (cancel) {
            focusView?.requestFocus()
        } else {
            showProgress(true)
            // The listener is registered right before each call, so results return to this
            // activity's LoginCallbacks methods.
            loginHandler.setLoginListener(this)
            loginHandler.login(email, password)
        }
    }

    private fun showProgress(show: Boolean) {
        if (show) {
            findViewById<ProgressBar>(R.id.loginProgress).visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.loginProgress).visibility = View.GONE
        }
    }

    /**
     * Both outcomes hide the spinner that attemptLogin showed.
     */
    override fun onLoginFinished() {
        showProgress(false)
    }

    override fun onLoginError(errorCode: String?) {
        showProgress(false)
        // The raw error code and this activity are handed to LoginErrorHandler.
        loginErrorHandler.handleLoginError(errorCode, this)
    }

    /**
     * Signals success to the caller with an empty RESULT_OK intent and closes the screen.
     */
    override fun goToMap() {
        val resultIntent = Intent()
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onFailToRetrieveAuthToken(
        accessToken: String?,
        email: String?,
        firstName: String?,
        lastName: String?
    ) {
        // Stores accessToken into the saved oauthInfo, then asks the current provider's client for
        // user details and opens a prefilled sign-up screen. With no saved oauthInfo, or an
        // unknown provider, the client is null and nothing is launched.
        oauthInfo?.token = accessToken
        getCurrentSocialLoginClient()?.fetchUserDetails { fetchedFirstName, fetchedLastName ->
            goToMapContract.launch(
                Intent(this, SignUpActivity::class.java).apply {
                    putExtras(Bundle().apply {
                        putParcelable("EXTRA_OAUTH_TOKEN", oauthInfo)
                        putString("EXTRA_EMAIL", email)
                        putString(
                            "EXTRA_FIRST_NAME",
                            if (TextUtils.isEmpty(fetchedFirstName)) firstName else fetchedFirstName
                        )
                        putString(
                            "EXTRA_LAST_NAME",
                            if (TextUtils.isEmpty(fetchedLastName)) lastName else fetchedLastName
                        )
                    })
                    action = null
                }
            )

        }
    }

    /**
     * When oauthToken is null, the handler is never called and the result is null.
     */
    private fun performSocialLogin(oauthToken: OauthInfo?) = oauthToken?.let {
        loginHandler.setLoginListener(this)
        loginHandler.loginOauth(it)
    }

    private fun getCurrentSocialLoginClient(): SocialLoginClient? {
        // Provider strings are matched exactly. Any other value, or a null oauthInfo, gives null.
        return when (oauthInfo?.oauthProvider) {
            "facebook" -> facebookLoginClient
            "google" -> googleLoginClient
            else -> null
        }
    }

    companion object {
        const val LOGIN_LANGUAGE = "LoginLanguage"
        const val LOGIN_SUCCESS = "LOGIN_SUCCESS"
        const val OPENED_FROM_INSPECTOR_HANDLER =
            "LoginActivity.OPENED_FROM_INSPECTOR_HANDLER"

        /**
         * Passed to the social clients' login calls and compared in onActivityResult to route
         * results.
         */
        private const val FACEBOOK_LOGIN_REQUEST_CODE = 2
        private const val GOOGLE_LOGIN_REQUEST_CODE = 3
    }

    override fun onAuthInfoRetrieved(oauthInfo: OauthInfo) {
        // Saved before login, so the failure path can reuse the provider and the token.
        this.oauthInfo = oauthInfo
        performSocialLogin(oauthInfo)
    }

    override fun onError(exception: Exception) {
        // Social errors are only logged; the screen shows nothing to the user.
        Log.e("LoginScreen", "social login error ${exception.message}", exception)
    }
}
