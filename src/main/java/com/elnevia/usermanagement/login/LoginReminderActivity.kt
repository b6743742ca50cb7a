/*
 * Shows a join/login screen that offers email sign-in, email sign-up and, when
 * isSocialLoginEnabled, Facebook and Google login, then finishes with a result for its caller. The
 * activity reads IS_FROM_BEFORE_TUTORIAL from its intent, and that flag shapes the layout, the
 * toolbar icon and every result intent. A social button tap disables both social buttons and
 * starts the provider client, which reports back through onAuthInfoRetrieved or onError. The view
 * model then emits either a go-to-map event, which finishes with RESULT_OK, or a failed-token
 * event, which opens SignUpActivity prefilled with the user's details. Every child activity is
 * started through goToMapContract, so an OK result from it finishes this screen too.
 */
package com.elnevia.usermanagement.login

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elnevia.corecomponent.CoreInjectHelper
import com.elnevia.networkmodule.model.OauthInfo
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.usermanagement.R
import com.elnevia.usermanagement.base.UserActivity
import com.elnevia.usermanagement.databinding.ActivityLoginReminderBinding
import com.elnevia.usermanagement.di.DaggerUserManagerComponent
import com.elnevia.usermanagement.signup.SignUpActivity
import com.elnevia.usermanagement.utils.AppUtils
import com.elnevia.usermanagement.utils.social.FacebookLoginClient
import com.elnevia.usermanagement.utils.social.GoogleLoginClient
import com.elnevia.usermanagement.utils.social.SocialLoginCallback
import com.elnevia.usermanagement.utils.social.SocialLoginClient
import javax.inject.Inject

/**
 * Implements SocialLoginCallback so both social clients deliver their outcome to
 * onAuthInfoRetrieved or onError on this activity.
 */
class LoginReminderActivity : UserActivity(), SocialLoginCallback {

    private lateinit var viewModel: LoginReminderViewModel
    private lateinit var binding: ActivityLoginReminderBinding
    /**
     * Set once from the intent in initIntentExtra and put back into every result intent, whether
     * it is OK or CANCELED.
     */
    private var isFromBeforeTutorial = false
    /**
     * Both clients stay null unless isSocialLoginEnabled, so every use goes through a safe call.
     */
    private var facebookLoginClient: SocialLoginClient? = null
    private var googleLoginClient: SocialLoginClient? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Stored by onAuthInfoRetrieved; its oauthProvider selects the client in
     * getCurrentSocialLoginClient, and it is forwarded to sign-up after a failed token lookup.
     */
    private var oauthInfo: OauthInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else so viewModelFactory is set when initViewModel builds
        // the view model.
        provideDaggerSubComponent()
        super.onCreate(savedInstanceState)
        binding = ActivityLoginReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewModel()
        // Must follow initViewModel, which it calls into, and precede initLayout, because
        // initViews and setToolbar read isFromBeforeTutorial.
        initIntentExtra()
        initAnalytics()
        initLayout()
        setLiveDataObservers()
    }

    override fun onResume() {
        super.onResume()
        // If the user is already logged in when the screen resumes, it closes with a plain OK
        // result; handledPostSignUpResult stops this once a child result has already called
        // goToMap, and isFinishing skips a screen that is already closing.
        if (!handledPostSignUpResult && !isFinishing && viewModel.isUserLoggedIn()) {
            goToMap()
        }
    }

    private fun initViewModel() {
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(LoginReminderViewModel::class.java)
    }

    private fun provideDaggerSubComponent() {
        DaggerUserManagerComponent.builder()
            .plus(CoreInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
    }

    private fun initIntentExtra() {
        isFromBeforeTutorial = intent.getBooleanExtra(IS_FROM_BEFORE_TUTORIAL, false)
        viewModel.isFromBeforeTutorial(isFromBeforeTutorial)
    }

    private fun initAnalytics() {
        viewModel.logPageOpened()
    }

    private fun initLayout() {
        if (isSocialLoginEnabled) {
            setupSocialLoginClients()
        }
        initViews()
        setToolbar()

    }

    private fun setLiveDataObservers() {
        observeOnLoginErrorLiveData()
        observeOnGoToMapLiveData()
        observeOnFailToRetrieveAuthTokenLiveData()
    }

    private fun observeOnLoginErrorLiveData() {
        viewModel.onLoginErrorLiveData.observe(this, Observer {
            // getContentIfNotHandled yields null for an event that was already consumed, so the
            // error is shown and the buttons re-enabled only once per event.
            it?.getContentIfNotHandled()?.let { exceptionErrorPair ->
                enableSocialLogin()
                AppUtils.getInstance().handleError(
                    this,
                    exceptionErrorPair.first,
                    exceptionErrorPair.second
                )
            }
        })
    }

    private fun observeOnGoToMapLiveData() {
        viewModel.onGoToMapLiveData.observe(this, Observer {
            it?.getContentIfNotHandled()?.let { goToMap ->
                if (goToMap) {
                    goToMap()
                }
            }
        })
    }

    private fun observeOnFailToRetrieveAuthTokenLiveData() {
        viewModel.onFailToRetrieveAuthTokenLiveData
            .observe(this, Observer {
                // Runs when the social login did not produce a usable account, so the user is sent
                // to sign-up with what the provider gave.
                it?.getContentIfNotHandled()?.let { loginData ->
                    if (oauthInfo != null) {
                        // The provider token in oauthInfo is replaced only when loginData carries
                        // an access token; otherwise the original token is kept.
                        loginData.accessToken?.let {
                            oauthInfo!!.token = loginData.accessToken
                        }

                        getCurrentSocialLoginClient()?.fetchUserDetails { firstName, lastName ->
                            val extras = Bundle()
                            extras.putParcelable("EXTRA_OAUTH_TOKEN", oauthInfo)
                            extras.putString("EXTRA_EMAIL", loginData.email)
                            // Names from the provider win; an empty or null value falls back to
                            // loginData. For example, firstName "" and loginData.firstName "Ann"
                            // put "Ann" in EXTRA_FIRST_NAME.
                            extras.putString(
                                "EXTRA_FIRST_NAME",
                                if (TextUtils.isEmpty(firstName)) loginData.firstName else firstName
                            )
                            extras.putString(
                                "EXTRA_LAST_NAME",
                                if (TextUtils.isEmpty(lastName)) loginData.lastName else lastName
                            )

                            val intent = Intent(this, SignUpActivity::class.java)
                            intent.putExtras(extras)
                            intent.action = null
                            // Launched through goToMapContract so that a successful sign-up
                            // returns here and finishes this screen with its paywall extras.
                            goToMapContract.launch(intent)
                        }

                    }
                }
            })
    }

    /**
     * Used only for the pre-tutorial close icon: it reports RESULT_CANCELED but still returns the
     * flag so the caller knows which entry path was dismissed.
     */
    private fun dismiss() {
        val intent = Intent()
        intent.putExtra(IS_FROM_BEFORE_TUTORIAL, isFromBeforeTutorial)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Set just before goToMap runs from a child result, so the onResume check cannot send a second
     * result.
     */
    private var handledPostSignUpResult = false

    /**
     * Registered in a property initializer, before onCreate, as the Activity Result API requires.
     * Non-OK results are ignored, so the screen stays open after a cancelled login or sign-up.
     */
    private val goToMapContract: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                // A missing result intent or a missing extra both count as no paywall.
                val shouldShowPaywall = data?.getBooleanExtra("EXTRA_POST_SIGNUP_PAYWALL", false)
                    ?: false
                val postSignupOfferingId = data?.getStringExtra("EXTRA_POST_SIGNUP_PAYWALL_OFFERING_ID")
                handledPostSignUpResult = true
                goToMap(shouldShowPaywall, postSignupOfferingId)
            }
        }

    /**
     * The defaults give a plain OK result carrying only the flag, as used by onResume and the
     * go-to-map event. The offering id is forwarded only with the paywall: shouldShowPaywall false
     * with an id drops the id.
     */
    private fun goToMap(shouldShowPaywall: Boolean = false, postSignupOfferingId: String? = null) {
        val intent = Intent().apply {
            if (shouldShowPaywall) {
                putExtra("EXTRA_POST_SIGNUP_PAYWALL", true)
                if (postSignupOfferingId != null) {
                    putExtra("EXTRA_POST_SIGNUP_PAYWALL_OFFERING_ID", postSignupOfferingId)
                }
            }
            putExtra(IS_FROM_BEFORE_TUTORIAL, isFromBeforeTutorial)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun setToolbar() {
        val toolbarTitle: TextView = findViewById(R.id.toolbar_title)!!
        toolbarTitle.text = getString(R.string.intro_join_w3w)
        val toolbarBackIcon: ImageView = findViewById(R.id.toolbarBackIcon)!!
        // In pre-tutorial mode the back arrow becomes a close icon; tapping it logs the dismissal
        // and cancels with the flag, while the normal path finishes without setting any result.
        if (isFromBeforeTutorial) {
            toolbarBackIcon.setImageResource(R.drawable.ic_close_small)
            toolbarBackIcon.setPadding(0, 0, 0, 0)
        }
        toolbarBackIcon.setOnClickListener {
            if (isFromBeforeTutorial) {
                viewModel.logFirstOpenJoinDismiss()
                dismiss()
            } else {
                this.finish()
            }
        }
    }

    private fun initViews() {
        // Only a map language equal to exactly "en" counts as English; it picks the label texts
        // below.
        val isEnglish = isCurrentLanguageEnglish()
        setupSignUpLabel(isEnglish)
        setupSignInLabel(isEnglish)

        // The reminder text and the image hint are mutually exclusive, and the image also switches
        // with the same flag.
        binding.reminderInfo.isVisible = !isFromBeforeTutorial
        binding.textImageHint.isVisible = isFromBeforeTutorial
        binding.image.setImageResource(if (isFromBeforeTutorial) R.drawable.bg_create_account else R.drawable.bg_saved_locations)

        // Margins are changed only in pre-tutorial mode; each cast assumes the button's parent is
        // a LinearLayout.
        if (isFromBeforeTutorial) {
            val marginDefault = resources.getDimension(R.dimen.margin_default).toInt()
            val marginXXSmall = resources.getDimension(R.dimen.margin_xx_small).toInt()
            val socialButtonLayoutParams =
                binding.fbSignInButton.layoutParams as LinearLayout.LayoutParams
            socialButtonLayoutParams.setMargins(
                marginXXSmall,
                marginDefault,
                marginXXSmall,
                0
            )
            binding.fbSignInButton.layoutParams = socialButtonLayoutParams

            val googleButtonLayoutParams =
                binding.googleSignInButton.layoutParams as LinearLayout.LayoutParams
            googleButtonLayoutParams.setMargins(
                marginXXSmall,
                marginDefault,
                marginXXSmall,
                0
            )
            binding.googleSignInButton.layoutParams = googleButtonLayoutParams

            val signUpButtonLayoutParams =
                binding.googleSignInButton.layoutParams as LinearLayout.LayoutParams
            signUpButtonLayoutParams.setMargins(
                marginXXSmall,
                marginDefault,
                marginXXSmall,
                0
            )
            binding.googleSignInButton.layoutParams = signUpButtonLayoutParams
            val emailSignUpButtonLayoutParams =
                binding.emailSignUpButton.layoutParams as LinearLayout.LayoutParams
            emailSignUpButtonLayoutParams.setMargins(
                marginXXSmall,
                marginDefault,
                marginXXSmall,
                0
            )
            binding.emailSignUpButton.layoutParams = emailSignUpButtonLayoutParams

            val signInButtonLayoutParams =
                binding.signInButton.layoutParams as LinearLayout.LayoutParams
            // The sign-in button gets the extra-small top margin instead of the default one used
            // for the buttons above it.
            signInButtonLayoutParams.setMargins(
                marginXXSmall,
                marginXXSmall,
                marginXXSmall,
                0
            )
            binding.signInButton.layoutParams = signInButtonLayoutParams
        }

        // Sign-in and both sign-up buttons log their event and launch through goToMapContract, so
        // a successful flow finishes this screen.
        binding.signInButton.setOnClickListener {
            viewModel.logContinueEmail()
            openLoginActivity()
        }

        binding.signUpButton.setOnClickListener {
            viewModel.logEmailSignUp()
            openSignUpActivity()
        }

        // Only one of the two sign-up buttons is visible at a time, as set in setupSignUpLabel, so
        // both share the same action.
        binding.emailSignUpButton.setOnClickListener {
            viewModel.logEmailSignUp()
            openSignUpActivity()
        }


        if (isSocialLoginEnabled) {
            // Both social buttons are disabled on tap so a second tap cannot start a parallel
            // login. onError, a non-OK activity result or a failed account login re-enables them.
            binding.fbSignInButton.setOnClickListener {
                disableSocialLogin()
                viewModel.logContinueFacebook()
                facebookLoginClient?.login(this, FACEBOOK_LOGIN_REQUEST_CODE)
            }

            binding.googleSignInButton.setOnClickListener {
                disableSocialLogin()
                viewModel.logContinueGoogle()
                googleLoginClient?.login(this, GOOGLE_LOGIN_REQUEST_CODE)
            }
        } else {
            // With social login off, the clients were never created, so the buttons are hidden
            // instead of left without a working action.
            binding.fbSignInButton.isVisible = false
            binding.googleSignInButton.isVisible = false
        }
    }

    private fun disableSocialLogin() {
        setSocialLoginButtonsEnabledState(false)
    }

    private fun enableSocialLogin() {
        setSocialLoginButtonsEnabledState(true)
    }

    /**
     * The single place that toggles both social buttons together, shared by the disable-on-tap and
     * the re-enable paths.
     */
    private fun setSocialLoginButtonsEnabledState(isEnabled: Boolean) {
        binding.fbSignInButton.isEnabled = isEnabled
        binding.googleSignInButton.isEnabled = isEnabled
    }

    private fun isCurrentLanguageEnglish(): Boolean {
        return W3wSdk.getInstance().getMapLanguage() == "en"
    }

    private fun setupSignUpLabel(isEnglish: Boolean) {

        // emailSignUpButton serves the pre-tutorial path and signUpButton the other; only
        // signUpButton gets a styled label.
        binding.emailSignUpButton.isVisible = isFromBeforeTutorial
        binding.signUpButton.isVisible = !isFromBeforeTutorial

        if (!isFromBeforeTutorial) {
            // English uses one string; other languages join two strings with a space. The whole
            // label is underlined and then bolded.
            val signUpLabel: SpannableString = if (isEnglish) {
                SpannableString(getString(R.string.signin_login_email))
                    .apply { setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            } else {
                SpannableString(getString(R.string.account_create_title) + " " + getString(R.string.signin_footer_register))
                    .apply { setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }.apply {
                setSpan(StyleSpan(BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            binding.signUpButton.text = signUpLabel
        }
    }

    private fun setupSignInLabel(isEnglish: Boolean) {
        val signInLabel: SpannableString
        // The two-part label is used for English or pre-tutorial. Spans start at
        // alreadyHaveText.length, so they cover the space and the login word: with a 10-char
        // prefix and a 5-char login text, the 16-char string is styled from 10 to 16.
        if (isEnglish || isFromBeforeTutorial) {
            val alreadyHaveText = getString(R.string.account_already_have)
            val loginText = getString(R.string.login)
            signInLabel = SpannableString("$alreadyHaveText $loginText").apply {
                // Pre-tutorial styles the login part as an underlined coloured link; otherwise it
                // is only bold.
                if (isFromBeforeTutorial) {
                    setSpan(
                        UnderlineSpan(),
                        alreadyHaveText.length,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(getColor(R.color.darkBlueCerulean)),
                        alreadyHaveText.length,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    setSpan(
                        StyleSpan(BOLD),
                        alreadyHaveText.length,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

        } else {
            // Non-English outside pre-tutorial shows just the login text, bold over its whole
            // length.
            signInLabel = SpannableString(getString(R.string.login))
            signInLabel.setSpan(StyleSpan(BOLD), 0, signInLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.signInButton.text = signInLabel
    }

    /**
     * Each client is set up against this activity and pointed back at it as its callback before
     * any button can call login.
     */
    private fun setupSocialLoginClients() {
        facebookLoginClient = FacebookLoginClient()
        facebookLoginClient?.setup(this)
        facebookLoginClient?.socialLoginCallback = this

        googleLoginClient = GoogleLoginClient()
        googleLoginClient?.setup(this)
        googleLoginClient?.socialLoginCallback = this
    }

    /**
     * Kept for the failed-token path and provider lookup; the view model then drives the account
     * login and emits one of the observed events.
     */
    override fun onAuthInfoRetrieved(oauthInfo: OauthInfo) {
        this.oauthInfo = oauthInfo
        viewModel.setupLoginHandler(oauthInfo)
    }

    /**
     * A client error only re-enables the buttons and logs it; no message is shown to the user.
     */
    override fun onError(exception: Exception) {
        enableSocialLogin()
        Log.e("LoginReminderScreen", "*** social login error " + exception.message, exception)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Facebook client receives every result whatever its code and outcome, while Google's
        // client is called only for its own request code with RESULT_OK.
        facebookLoginClient?.onActivityResult(
            requestCode,
            resultCode,
            data
        )

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                GOOGLE_LOGIN_REQUEST_CODE -> googleLoginClient?.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        }

        // Any non-OK result re-enables the social buttons that were disabled on tap, whichever
        // request it came from.
        if (resultCode != Activity.RESULT_OK) {
            enableSocialLogin()
        }
    }

    /**
     * Both openers launch through goToMapContract; the returned Intent is the one just launched.
     */
    private fun openLoginActivity() = Intent(this, LoginActivity::class.java).apply {
        action = null
        goToMapContract.launch(this)
    }

    private fun openSignUpActivity() = Intent(this, SignUpActivity::class.java).apply {
        action = null
        goToMapContract.launch(this)
    }

    /**
     * Matches the provider strings exactly and case-sensitively; a null oauthInfo or an unknown
     * provider returns null, and then the failed-token observer opens nothing.
     */
    private fun getCurrentSocialLoginClient(): SocialLoginClient? {
        val provider = oauthInfo?.oauthProvider
        return when {
            provider.equals("facebook") -> { facebookLoginClient }
            provider.equals("google") -> { googleLoginClient }
            else -> null
        }
    }

    companion object {
        const val IS_FROM_BEFORE_TUTORIAL = "IS_FROM_BEFORE_TUTORIAL"
        /**
         * Passed to each client's login and matched again in onActivityResult to route the result.
         */
        const val FACEBOOK_LOGIN_REQUEST_CODE = 2
        const val GOOGLE_LOGIN_REQUEST_CODE = 3
    }

    override fun onDestroy() {
        // Logged on every destroy, including after goToMap or dismiss has finished the screen.
        viewModel.logJoinPageDismissed()
        super.onDestroy()
    }
}
