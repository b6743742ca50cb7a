/*
 * Runs a sign-in screen that takes an email and password or, when social login is enabled, a
 * Facebook or Google account, and passes the credentials to an injected LoginHandler that reports
 * back through the LoginCallbacks methods. For email, attemptLogin checks the fields locally
 * before calling loginHandler.login. For social login, each client returns an OauthInfo through
 * SocialLoginCallback; it is kept in oauthInfo and sent to loginOauth. If no auth token can be
 * obtained for a social account, the screen fetches the user's names and opens SignUpActivity with
 * prefilled extras. A successful sign-up, like onLoginFinish, closes this screen with RESULT_OK
 * and forwards any post-sign-up paywall extras.
 */
package com.elnevia.usermanagement.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.corecomponent.CoreInjectHelper
import com.elnevia.networkmodule.model.OauthInfo
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.usermanagement.ForgotPasswordActivity
import com.elnevia.usermanagement.R
import com.elnevia.usermanagement.base.UserActivity
import com.elnevia.usermanagement.databinding.ActivityLoginBinding
import com.elnevia.usermanagement.di.DaggerUserManagerComponent
import com.elnevia.usermanagement.signup.SignUpActivity
import com.elnevia.usermanagement.utils.AppUtils
import com.elnevia.usermanagement.utils.LoginCallbacks
import com.elnevia.usermanagement.utils.LoginHandler
import com.elnevia.usermanagement.utils.extensions.getStringHint
import com.elnevia.usermanagement.utils.extensions.handleDataError
import com.elnevia.usermanagement.utils.extensions.maskPasswordForAccessibility
import com.elnevia.usermanagement.utils.extensions.setEndIconViewId
import com.elnevia.usermanagement.utils.social.FacebookLoginClient
import com.elnevia.usermanagement.utils.social.GoogleLoginClient
import com.elnevia.usermanagement.utils.social.SocialLoginCallback
import com.elnevia.usermanagement.utils.social.SocialLoginClient
import com.elnevia.usermanagement.utils.validators.EmailError
import com.elnevia.usermanagement.utils.validators.EmailValidator
import com.elnevia.usermanagement.utils.validators.PasswordError
import com.elnevia.usermanagement.utils.validators.PasswordValidator
import javax.inject.Inject

class LoginActivity : UserActivity(), View.OnClickListener, LoginCallbacks, SocialLoginCallback {
    @Inject
    lateinit var loginHandler: LoginHandler

    @Inject
    lateinit var prefsManager: AppPrefsManager

    private lateinit var binding: ActivityLoginBinding
    /**
     * Read once from the launching intent in handleIntent; it only changes the toolbar title.
     */
    private var isOpenFromInspectorHandler = false
    private var facebookLoginClient: SocialLoginClient? = null
    private var googleLoginClient: SocialLoginClient? = null
    /**
     * Holds the last OauthInfo a social client delivered. getCurrentSocialLoginClient reads its
     * provider, and onFailToRetrieveAuthToken writes a fresh token into it.
     */
    private var oauthInfo: OauthInfo? = null

    /**
     * Filled from a successful sign-up result and copied into the result intent by onLoginFinish.
     */
    internal var isPostSignUpPaywall = false
    internal var postSignUpPaywallOfferingId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so loginHandler and prefsManager are set before
        // any later lifecycle step uses them.
        DaggerUserManagerComponent.builder()
            .plus(CoreInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before setToolbar, because the toolbar title depends on the flag this sets.
        handleIntent()
        // When social login is disabled, both clients stay null and initViews hides their buttons,
        // so the ?.login and ?.onActivityResult calls do nothing.
        if (isSocialLoginEnabled) {
            setupSocialLoginClients()
        }
        initViews()
        setToolbar()
        setHints()
        setInputsListener()
        setupPasswordField()
    }

    private fun setupPasswordField() {
        binding.loginPassword.apply {
            maskPasswordForAccessibility()
            setEndIconViewId(R.id.loginPasswordToggle)
        }
    }

    private fun setHints() {
        binding.loginEmail.hint = getString(R.string.placeholder_email).getStringHint()
        binding.loginPassword.hint = getString(R.string.placeholder_password).getStringHint()
    }

    private fun setInputsListener() {
        // Touching an input clears the error on its field. Returning false leaves the touch
        // unconsumed, so normal focus and typing still happen.
        binding.loginInputEmail.setOnTouchListener { _, _ ->
            binding.loginEmail.error = null
            false
        }
        binding.loginInputPassword.setOnTouchListener { _, _ ->
            binding.loginPassword.error = null
            false
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsEventsFactory.getInstance().setScreenName(this, "signin")
    }

    override fun onPostResume() {
        super.onPostResume()
        // Sent after resume so accessibility services see the email field as focused.
        binding.loginEmail.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    private fun handleIntent() {
        isOpenFromInspectorHandler = intent.getBooleanExtra(
            OPENED_FROM_INSPECTOR_HANDLER, false
        )
    }

    private fun setupSocialLoginClients() {
        facebookLoginClient = FacebookLoginClient().apply {
            setup(this@LoginActivity)
            socialLoginCallback = this@LoginActivity
        }
        googleLoginClient = GoogleLoginClient().apply {
            setup(this@LoginActivity)
            socialLoginCallback = this@LoginActivity
        }
    }

    private fun initViews() {
        binding.signInEmailButton.setOnClickListener(this)
        binding.forgotPassword.setOnClickListener(this)
        binding.signupButton.setOnClickListener(this)

        if (isSocialLoginEnabled) {
            binding.fbSignInButton.setOnClickListener(this)
            binding.googleSignInButton.setOnClickListener(this)
        } else {
            binding.fbSignInButton.visibility = View.GONE
            binding.googleSignInButton.visibility = View.GONE
        }
    }

    private fun setToolbar() {
        // The !! throws if the inflated layout has no toolbar_title view.
        val toolbar_title = findViewById<TextView>(R.id.toolbar_title)!!
        toolbar_title.text = getString(R.string.login)
        // Replaces the default "login" title only when the screen was opened with
        // OPENED_FROM_INSPECTOR_HANDLER set to true.
        if (isOpenFromInspectorHandler) toolbar_title.text =
            getString(R.string.map_onboarding_signin_navigation_title)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.signInEmailButton -> {
                AnalyticsEventsFactory.getInstance().logEvent("continue_email_login")
                attemptLogin()
            }

            R.id.forgotPassword -> {
                val intent = Intent(this, ForgotPasswordActivity::class.java)
                startActivity(intent)
            }

            R.id.signupButton -> launchSignUp()
            R.id.fbSignInButton -> {
                AnalyticsEventsFactory.getInstance().logEvent("continue_fb_login")
                facebookLoginClient?.login(this, FACEBOOK_LOGIN_REQUEST_CODE)
            }

            R.id.googleSignInButton -> {
                AnalyticsEventsFactory.getInstance().logEvent("continue_g_login")
                googleLoginClient?.login(this, GOOGLE_LOGIN_REQUEST_CODE)
            }

            R.id.toolbarBackIcon -> this.finish()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The Facebook client receives every result whatever the request code, while the Google
        // client receives only results for GOOGLE_LOGIN_REQUEST_CODE.
        facebookLoginClient?.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            GOOGLE_LOGIN_REQUEST_CODE -> {
                googleLoginClient?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun launchSignUp() {
        signupActivityContract.launch(Intent(this, SignUpActivity::class.java).apply {
            action = null
        })
    }

    // A successful sign-up finishes this screen as a completed login
    private val signupActivityContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any result other than RESULT_OK, such as the user backing out, leaves this screen
            // open and unchanged.
            if (it.resultCode == Activity.RESULT_OK) {
                clearLoginBox()
                val data = it.data
                // Comparing with true turns missing data or a missing extra into false.
                isPostSignUpPaywall = data?.getBooleanExtra("EXTRA_POST_SIGNUP_PAYWALL", false) == true
                postSignUpPaywallOfferingId = data?.getStringExtra("EXTRA_POST_SIGNUP_PAYWALL_OFFERING_ID")
                onLoginFinish()
            }
        }

    internal fun clearLoginBox() {
        binding.loginEmail.editText?.setText("")
        binding.loginPassword.editText?.setText("")
        binding.loginEmail.requestFocus()
    }

    /**
     * Both fields are checked before deciding, so both "required" errors can show at once. Only
     * PASSWORD_EMPTY and EMPTY_EMAIL block the request; any other validator result still lets the
     * login go ahead.
     */
    private fun attemptLogin() {
        binding.loginEmail.error = null
        binding.loginPassword.error = null

        val email = binding.loginEmail.editText?.text.toString()
        val password = binding.loginPassword.editText?.text.toString()

        var cancel = false

        // Only the emptiness check uses the trimmed password; the raw one is sent
        val passwordError = PasswordValidator(password.trim()).isPasswordValid()
        if (passwordError == PasswordError.PASSWORD_EMPTY) {
            binding.loginPassword.handleDataError(
                getString(R.string.form_error_field_required), R.id.loginPasswordError
            )
            cancel = true
        }

        val emailError = EmailValidator().validate(email)
        if (emailError == EmailError.EMPTY_EMAIL) {
            binding.loginEmail.handleDataError(
                getString(R.string.form_error_field_required), R.id.loginEmailError
            )
            cancel = true
        }

        // The listener is registered before login so this activity receives the callbacks for this
        // request.
        if (!cancel) {
            showProgress(true)
            loginHandler.setLoginListener(this)
            loginHandler.login(email, password)
        }
    }

    private fun showProgress(show: Boolean) {
        if (show) {
            binding.loginProgress.visibility = View.VISIBLE
        } else {
            binding.loginProgress.visibility = View.GONE
        }
    }

    /**
     * Only records the login time. Hiding the progress bar and closing the screen happen in
     * onLoginFinish.
     */
    override fun onLoginSuccess() {
        prefsManager.whenLoggedIn = System.currentTimeMillis()
    }

    override fun onLoginError(errorMessage: String?, errorCode: String?) {
        showProgress(false)
        // A null code falls through to the else branch. A non-null code must be a decimal integer
        // string, because toInt throws on anything else.
        when (errorCode?.toInt()) {
            // Code 701 puts the same message on both the email and the password fields, rather
            // than passing it to the generic handler.
            701 -> {
                binding.loginEmail.handleDataError(
                    getString(R.string.api_error_code_701), R.id.loginEmailError
                )
                binding.loginPassword.handleDataError(
                    getString(R.string.api_error_code_701), R.id.loginPasswordError
                )
            }

            else -> AppUtils.getInstance().handleError(this@LoginActivity, errorMessage, errorCode)
        }
    }

    override fun onLoginFinish() {
        showProgress(false)
        val dataIntent = Intent()

        // Example: with the flag set and the offering id "x", the result carries true and "x".
        // With the id null, it carries only the flag. With the flag unset, the intent has no
        // extras.
        if (isPostSignUpPaywall) {
            dataIntent.putExtra("EXTRA_POST_SIGNUP_PAYWALL", true)
            postSignUpPaywallOfferingId?.let { id ->
                dataIntent.putExtra("EXTRA_POST_SIGNUP_PAYWALL_OFFERING_ID", id)
            }
        }

        // The result is RESULT_OK even when the intent has no extras, so the caller can treat any
        // RESULT_OK as a completed login.
        setResult(Activity.RESULT_OK, dataIntent)
        finish()
    }

    /**
     * The token from loginData, if any, overwrites the one in the stored OauthInfo. Names fetched
     * from the provider take priority, and the loginData names are used only when a fetched name
     * is empty. The sign-up opens through signupActivityContract, so a successful sign-up finishes
     * this screen as a login. If the provider is unknown or oauthInfo is null, nothing happens.
     */
    override fun onFailToRetrieveAuthToken(loginData: LoginData) {
        loginData.accessToken?.let { token -> oauthInfo?.token = token }
        getCurrentSocialLoginClient()?.let { client ->
            client.fetchUserDetails { firstName, lastName ->
                val bundle = Bundle().apply {
                    putParcelable("EXTRA_OAUTH_TOKEN", oauthInfo)
                    putString("EXTRA_EMAIL", loginData.email)
                    putString("EXTRA_FIRST_NAME", if (TextUtils.isEmpty(firstName)) loginData.firstName else firstName)
                    putString("EXTRA_LAST_NAME", if (TextUtils.isEmpty(lastName)) loginData.lastName else lastName)
                }
                signupActivityContract.launch(Intent(this, SignUpActivity::class.java).apply {
                    putExtras(bundle)
                    action = null
                })
            }
        }
    }

    /**
     * A null OauthInfo sends no request.
     */
    private fun performSocialLogin(oauthToken: OauthInfo?) {
        oauthToken?.let {
            loginHandler.setLoginListener(this)
            loginHandler.loginOauth(oauthToken)
        }
    }

    override fun onAuthInfoRetrieved(oauthInfo: OauthInfo) {
        this.oauthInfo = oauthInfo
        performSocialLogin(this.oauthInfo)
    }

    /**
     * Social errors are only logged; the screen shows nothing to the user.
     */
    override fun onError(exception: Exception) {
        Log.e("LoginScreen", "social login error " + exception.message, exception)
    }

    private fun getCurrentSocialLoginClient(): SocialLoginClient? {
        // Provider strings must match "facebook" or "google" exactly. Any other value, or a null
        // oauthInfo, gives null.
        return when (oauthInfo?.oauthProvider) {
            "facebook" -> facebookLoginClient
            "google" -> googleLoginClient
            else -> null
        }
    }

    companion object {
        const val LOGIN_LANGUAGE = "LoginLanguage"
        const val OPENED_FROM_INSPECTOR_HANDLER = "LoginActivity.OPENED_FROM_INSPECTOR_HANDLER"
        const val LOGIN_SUCCESS = "LOGIN_SUCCESS"

        /**
         * These codes are passed to each client's login and tell the two providers apart in
         * onActivityResult.
         */
        private const val FACEBOOK_LOGIN_REQUEST_CODE = 0x02
        private const val GOOGLE_LOGIN_REQUEST_CODE = 0x03
    }
}
