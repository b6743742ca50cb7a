/*
 * Runs the account-creation form. It takes optional prefill values and an OAuth token from the
 * launching intent and fills the form with them. On send it copies the fields into one shared
 * SignUpData and asks SignUpViewModel to validate it. The view model answers through LiveData:
 * NO_ERROR starts the real sign-up with that same object, other results mark one field, and server
 * failure codes go to the email field, the password field or a general handler. A go-to-map
 * signal, or an OK result from the login screen opened here, finishes with RESULT_OK and can ask
 * the caller for a post-signup paywall.
 */
package com.elnevia.usermanagement.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.corecomponent.CoreInjectHelper
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.usermanagement.R
import com.elnevia.usermanagement.base.UserActivity
import com.elnevia.usermanagement.databinding.ActivitySignUpBinding
import com.elnevia.usermanagement.di.DaggerUserManagerComponent
import com.elnevia.usermanagement.login.LoginActivity
import com.elnevia.usermanagement.utils.AppUtils
import com.elnevia.usermanagement.utils.SpannableTextProvider
import com.elnevia.usermanagement.utils.extensions.getStringHint
import com.elnevia.usermanagement.utils.extensions.handleDataError
import com.elnevia.usermanagement.utils.extensions.maskPasswordForAccessibility
import com.fenrera.resources.customTabs.CustomTabActivity
import com.fenrera.resources.utils.LocaleWrapper
import com.fenrera.resources.utils.toast.toast
import com.fenrera.resources.widget.CheckableImageView
import java.util.Locale
import javax.inject.Inject

/**
 * The lateinit injected fields are filled by provideSubComponent, which must run before anything
 * in onCreate reads them.
 */
class SignUpActivity: UserActivity() {

    /**
     * The first four keys are read on launch by setIntentValues, and the two paywall keys are
     * written into the result intent by setResultAndFinish.
     */
    companion object {
        const val EXTRA_OAUTH_TOKEN = "EXTRA_OAUTH_TOKEN"
        const val EXTRA_EMAIL = "EXTRA_EMAIL"
        const val EXTRA_FIRST_NAME = "EXTRA_FIRST_NAME"
        const val EXTRA_LAST_NAME = "EXTRA_LAST_NAME"
        const val EXTRA_POST_SIGNUP_PAYWALL = "EXTRA_POST_SIGNUP_PAYWALL"
        const val EXTRA_POST_SIGNUP_PAYWALL_OFFERING_ID = "EXTRA_POST_SIGNUP_PAYWALL_OFFERING_ID"
    }

    private lateinit var binding: ActivitySignUpBinding
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var prefsManager: AppPrefsManager

    private lateinit var viewModel: SignUpViewModel

    /**
     * One mutable record is shared by prefill, validation and sign-up. storeSignUpData overwrites
     * the form fields on every send, so the object handed to onAttemptSignUp after NO_ERROR is
     * exactly the one just validated.
     */
    private val signUpData: SignUpData = SignUpData()

    /**
     * Registered while the activity is being constructed, since the result API must be registered
     * before the activity starts. A RESULT_OK from the login screen closes this screen too, with
     * no paywall extras.
     */
    private val loginUpContract: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data
            setResultAndFinish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before everything else, because initViewModel reads viewModelFactory and
        // touching an unset lateinit field throws.
        provideSubComponent()
        super.onCreate(savedInstanceState)
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewModel()
        // The IP-based country lookup starts early. Its result arrives through
        // observeCountryIsoCodeLiveData, registered later in this method, and is applied after the
        // locale default from prefillCountryField.
        viewModel.getIsoCodeBasedOnIP()
        // Must run before initLayout, because prefillUserData and handleUseEmailAndPasswordFields
        // read the values stored here.
        setIntentValues()
        initLayout()
        setLiveDataObservers()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsEventsFactory.getInstance().setScreenName(this, "signup")
    }

    override fun onPostResume() {
        super.onPostResume()
        // Each time the screen resumes, a focus event is sent for the first-name field so
        // accessibility services report it as focused.
        binding.signUpFirstName.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    override fun onDestroy() {
        // Called on every destroy, including configuration changes, even though ViewModelProvider
        // keeps the view model itself across those.
        viewModel.onDestroyView()
        super.onDestroy()
    }

    private fun provideSubComponent() {
        DaggerUserManagerComponent
            .builder()
            .plus(CoreInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(SignUpViewModel::class.java)
    }

    private fun setIntentValues() {
        // A missing extra leaves its field null. A non-null OAuth value later switches the form to
        // OAuth mode.
        intent?.apply {
            signUpData.oauthInfo = getParcelableExtra(EXTRA_OAUTH_TOKEN)
            signUpData.email = getStringExtra(EXTRA_EMAIL)
            signUpData.firstName = getStringExtra(EXTRA_FIRST_NAME)
            signUpData.lastName = getStringExtra(EXTRA_LAST_NAME)
        }
    }

    private fun initLayout() {
        setToolbar()
        setCreateAccountButton()
        setSendButton()
        setSignUpInfoTextWithLinks()
        setEmailOptInText()
        prefillUserData()
        setHints()
        setInputsListener()
        setOnClickListener()
        binding.signupPasswordInputLayout.maskPasswordForAccessibility()
    }

    private fun setToolbar() {
        // These views are looked up by id instead of through the binding, and the !! throws if the
        // inflated layout has no such view.
        findViewById<TextView>(R.id.toolbar_title)!!.text = getString(R.string.signup_navigation_title)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener {
            finish()
        }
    }

    private fun setInitialSelectedCountry() {
        // The country is named in the locale's own language, e.g. a German locale for Germany
        // gives "Deutschland". A null appLocale selects nothing.
        LocaleWrapper.appLocale?.let{
            val name = it.getDisplayCountry(it)
            setSelectedCountry(name)
        }
    }

    private fun setSelectedCountry(selectedCountryName: String) {
        binding.signUpCountryInput.selectCountryName(selectedCountryName)
    }

    private fun setCreateAccountButton() {
        binding.createAccountLoginButton.apply {
            // The link text and visibility are set only when the caller passed this flag as true,
            // but the click listener is attached in every case.
            if (intent?.getBooleanExtra("LoginActivity.OPENED_FROM_INSPECTOR_HANDLER", false) == true) {
                text = SpannableTextProvider.getSpannableFor(R.string.account_already_have, R.string.login, this@SignUpActivity)
                visibility = View.VISIBLE
            }
            setOnClickListener {
                navigateToLoginScreen()
            }
        }
    }

    private fun navigateToLoginScreen() {
        // The same flag is passed on, and the launch goes through loginUpContract so a successful
        // login also closes this screen.
        val bundle = bundleOf("LoginActivity.OPENED_FROM_INSPECTOR_HANDLER" to true)
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtras(bundle)
        loginUpContract.launch(intent)
    }

    private fun setSendButton() {
        binding.sendButton.setOnClickListener {
            attemptSignUp()
        }
    }

    /**
     * Old errors are cleared and the form is copied before validation. The spinner is hidden again
     * only by the observers: on a validation error, on sign-up failure, or when login finishes or
     * fails.
     */
    private fun attemptSignUp() {
        resetErrors()
        storeSignUpData()
        handleProgressBar(true)
        viewModel.validateSignUpData(signUpData)
    }

    private fun resetErrors() {
        binding.signUpFirstName.error = null
        binding.signUpLastName.error = null
        binding.signUpEmail.error = null
        binding.signupPasswordInputLayout.error = null
    }

    private fun setOnClickListener() {
        with(binding) {
            // Each click inverts the current isChecked value and passes it, with the checked
            // drawable, to setChecked.
            privacyAndTCCheckbox.setOnClickListener {
                setCheckableImageState(privacyAndTCCheckbox, !privacyAndTCCheckbox.isChecked)
            }

            latestNewsCheckBox.setOnClickListener {
                setCheckableImageState(latestNewsCheckBox, !latestNewsCheckBox.isChecked)
            }
        }
    }

    private fun setCheckableImageState(view: CheckableImageView?, isChecked: Boolean) {
        view?.setChecked(isChecked, R.drawable.ic_checked_signup)
    }

    private fun setInputsListener() {
        binding.apply {
            // Touching a field clears its error. Returning false leaves the touch unconsumed, so
            // the field still gets focus and handles the event as usual.
            inputFirstName.setOnTouchListener { _, _ ->
                signUpFirstName.error = null
                false
            }
            inputLastName.setOnTouchListener { _, _ ->
                signUpLastName.error = null
                false
            }

            inputEmail.setOnTouchListener { _, _ ->
                signUpEmail.error = null
                false
            }

            inputPasswordSignUp.setOnTouchListener { _, _ ->
                signupPasswordInputLayout.error = null
                false
            }

            signUpCountryInput.setOnItemClickListener { _, _, _, _ ->
                signUpCountryInput.setError(null)
            }
        }
    }

    private fun setHints() {
        binding.apply {
            signUpFirstName.hint = getString(R.string.placeholder_first_name).getStringHint()
            signUpLastName.hint = getString(R.string.placeholder_last_name).getStringHint()
            signUpEmail.hint = getString(R.string.placeholder_email).getStringHint()
            signupPasswordInputLayout.hint = getString(R.string.placeholder_password).getStringHint()
            signUpCountryInput.setHint(getString(R.string.placeholder_country).getStringHint())
        }
    }

    private fun storeSignUpData() {
        signUpData.apply {
            // getStringValue turns empty inputs into "" rather than null, but country stays null
            // when nothing is selected.
            firstName = binding.signUpFirstName.getStringValue()
            lastName = binding.signUpLastName.getStringValue()
            email = binding.signUpEmail.getStringValue()
            password = binding.signupPasswordInputLayout.getStringValue()
            country = binding.signUpCountryInput.getSelectedCountry()?.countryCode
            isLatestNewsChecked = binding.latestNewsCheckBox.isChecked()
            isPrivacyAndTCChecked = binding.privacyAndTCCheckbox.isChecked()
        }
        // Language comes from the device default locale, e.g. "en", not from the app locale used
        // for the country.
        signUpData.language = Locale.getDefault().language
    }

    /**
     * Gives "" when the layout has no EditText or its text is null.
     */
    private fun TextInputLayout.getStringValue(): String =
        this.editText?.text?.toString()?:""

    private fun setSignUpInfoTextWithLinks() {
        binding.privacyAndTCTextView.apply {
            this.movementMethod = LinkMovementMethod.getInstance()
            setText(getSignUpInfoTextWithLinks(), TextView.BufferType.SPANNABLE)
            // The content description mirrors the spanned text, so screen readers speak the whole
            // sentence.
            contentDescription = this.text
        }
    }

    private fun getSignUpInfoTextWithLinks(): SpannableStringBuilder {
        // signup_confirm is formatted with the privacy and terms words as its two arguments, and
        // the span helpers then search the result for those same words.
        val text = getString(R.string.signup_confirm)
        val privacy = getString(R.string.signup_privacy)
        val terms =  getString(R.string.signup_terms)
        val spannableStringBuilder = SpannableStringBuilder(String.format(text, privacy, terms))
        setIndexPPSpan(spannableStringBuilder)
        setIndexTCSpan(spannableStringBuilder)
        return spannableStringBuilder
    }

    private fun setIndexPPSpan(spannableStringBuilder: SpannableStringBuilder) {
        val privacy = getString(R.string.signup_privacy)
        // indexOf finds the first occurrence, so the link covers the first place the word appears.
        // For example, a word of length 14 found at index 20 gets a span from 20 to 34.
        val startIndex = spannableStringBuilder.toString().indexOf(privacy)
        spannableStringBuilder.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                // The URL is built with the map language at click time, so it follows the language
                // current when tapped.
                val privacyPolicyUrl = getString(R.string.privacy_policy_url, W3wSdk.getInstance().getMapLanguage())
                openBrowser(privacyPolicyUrl)
            }
        },startIndex,startIndex + privacy.length,0)
    }

    private fun setIndexTCSpan(spannableStringBuilder: SpannableStringBuilder) {
        val terms = getString(R.string.signup_terms)
        val startIndex = spannableStringBuilder.toString().indexOf(terms)
        spannableStringBuilder.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                // Unlike the privacy link, this URL takes no language argument.
                val englishUrl =  getString(R.string.terms_and_conditions_url)
                openBrowser(englishUrl)
            }
        }, startIndex, startIndex + terms.length, 0)
    }

    private fun setEmailOptInText() {
        // OptInTextProvider picks the label resource id from the preferences instance obtained
        // here.
        with(OptInTextProvider(AppPrefsManager.getInstance(applicationContext))) {
            val optInTextSignUp = this.getEmailOptInTextResId()
            binding.latestNewsTextView.setText(optInTextSignUp)
        }
    }

    /**
     * Opens the URL in CustomTabActivity under the "EXTRA_URL" key. The expression returns the
     * Intent, but callers ignore it.
     */
    private fun openBrowser(url: String) = Intent().apply {
        setClass(this@SignUpActivity, CustomTabActivity::class.java)
        putExtra("EXTRA_URL", url)
        startActivity(this)
    }

    private fun prefillUserData() {
        prefillEmailField()
        prefillFirstNameField()
        prefillLastNameField()
        prefillCountryField()
        handleUseEmailAndPasswordFields()
    }

    /**
     * Only non-empty values are written, so a null or "" extra leaves the field as it is. The
     * first and last name helpers below follow the same rule.
     */
    private fun prefillEmailField() =
        signUpData.email?.let {
            if (it.isNotEmpty()) {
                binding.signUpEmail.editText?.setText(it)
            }
        }

    private fun prefillFirstNameField() =
        signUpData.firstName?.let {
            if (it.isNotEmpty()) {
                binding.signUpFirstName.editText?.setText(it)
            }
        }

    private fun prefillLastNameField() =
        signUpData.lastName?.let {
            if (it.isNotEmpty()) {
                binding.signUpLastName.editText?.setText(it)
            }
        }

    private fun prefillCountryField() {
        // The locale default is used only when no country is selected yet.
        if (binding.signUpCountryInput.getSelectedCountry() == null) {
            setInitialSelectedCountry()
        }
    }

    private fun handleUseEmailAndPasswordFields() {
        // With OAuth info, the email stays visible but locked and the password layout is hidden.
        // storeSignUpData still reads that hidden layout.
        signUpData.oauthInfo?.let {
            binding.signUpEmail.isEnabled = false
            binding.signupPasswordInputLayout.visibility = View.GONE
        }
    }

    private fun setLiveDataObservers() {
        observeSignUpDataNotValidLiveData()
        observeSignUpFailureLiveData()
        observeOnLoginFinishedLiveData()
        observeOnLoginErrorLiveData()
        observeOnGoToMapLiveData()
        observeOnFailToRetrieveAuthTokenLiveData()
        observeCountryIsoCodeLiveData()
    }

    private fun observeSignUpDataNotValidLiveData() {
        // Each error variant marks one field with its resource message, and only NO_ERROR moves on
        // to the sign-up call.
        viewModel.getSignUpDataNotValidLiveData().observe(this) {
            it?.let {
                when (it) {
                    SignUpDataError.NO_ERROR -> viewModel.onAttemptSignUp(signUpData)
                    SignUpDataError.PASSWORD_ERROR -> binding.signupPasswordInputLayout
                        .handleDataError(getString(R.string.api_error_code_707))
                    SignUpDataError.EMAIL_ERROR -> binding.signUpEmail
                        .handleDataError(getString(R.string.api_error_code_705))
                    SignUpDataError.FIRST_NAME_ERROR -> binding.signUpFirstName
                        .handleDataError(getString(R.string.api_error_code_709))
                    SignUpDataError.LAST_NAME_ERROR -> binding.signUpLastName
                        .handleDataError(getString(R.string.api_error_code_710))
                    SignUpDataError.COUNTRY_ERROR -> binding.signUpCountryInput
                        .setError(getString(R.string.api_error_code_711))
                    SignUpDataError.PRIVACY_AND_TC_ERROR -> handlePrivacyAndTCError()
                }
                // This runs for every validation error, so the send button is enabled again here.
                // With NO_ERROR the spinner stays until the sign-up request reports back.
                if (it != SignUpDataError.NO_ERROR) {
                    handleProgressBar(false)
                }
            }
        }
    }

    private fun handlePrivacyAndTCError() {
        // This error is reported through a toast instead of a field error.
        toast(R.string.signup_agree_privacy_and_tc)
        handleProgressBar(false)
    }

    private fun observeSignUpFailureLiveData() {
        viewModel.getSignUpFailureLiveData().observe(this) {
            it?.let {
                handleProgressBar(false)
                // The code is converted with toInt. For example, 707 goes to the password field
                // and 705, 706 or 712 go to the email field. Any other value, or null, goes to
                // AppUtils.handleError with both parts of the pair.
                when(it.second?.toInt()) {
                    707 -> binding.signupPasswordInputLayout
                        .handleDataError(AppUtils.getInstance()
                            .getErrorMessage(this, it.second!!.toInt()))
                    705, 706, 712 -> binding.signUpEmail
                        .handleDataError(AppUtils.getInstance()
                            .getErrorMessage(this, it.second!!.toInt()))
                    else -> {
                        AppUtils.getInstance().handleError(this, it.first, it.second)
                    }
                }
                handleProgressBar(false)
            }
        }
    }

    private fun observeOnLoginFinishedLiveData() {
        viewModel.getOnLoginFinishedLiveData().observe(this) {
            // Only true hides the spinner; false or null leave it unchanged.
            if (it == true) {
                handleProgressBar(false)
            }
        }
    }

    private fun observeOnLoginErrorLiveData() {
        viewModel.getOnLoginErrorLiveData().observe(this) {
            // Hides the spinner and passes both parts of the error pair to the shared error
            // handler.
            handleProgressBar(false)
            AppUtils.getInstance().handleError(this, it.first, it.second)
        }
    }

    private fun observeOnGoToMapLiveData() {
        viewModel.getOnGoToMapLiveData().observe(this) {
            if (it == true) {
                // A null or blank preference means no paywall. For example, "offer_a" gives
                // showPaywall true with that id, while "  " gives false and no id.
                val postSignupPaywallOfferingId = prefsManager.abPostSignupPaywall?.takeIf { it.isNotBlank() }
                setResultAndFinish(
                    showPaywall = postSignupPaywallOfferingId != null, 
                    offeringId = postSignupPaywallOfferingId
                )
            }
        }
    }

    private fun observeOnFailToRetrieveAuthTokenLiveData() {
        viewModel.getOnFailToRetrieveAuthTokenLiveData().observe(this) {
            if (it == true) {
                handleProgressBar(false)
            }
        }
    }

    private fun observeCountryIsoCodeLiveData() {
        viewModel.getCountryIsoCodeLiveData().observe(this) {
            it?.let {
                // A locale is built from the ISO code alone, e.g. "FR" gives "France", and the
                // name is in that locale's own language.
                val country = Locale("", it)
                val countryName = country.getDisplayCountry(country)
                setSelectedCountry(countryName)
            }
        }
    }

    private fun handleProgressBar(isVisible: Boolean) {
        // The spinner and button are always opposite: while the spinner shows, the button is
        // disabled, so a second send cannot start.
        binding.loginProgress.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.sendButton.enableButton(!isVisible)
    }

    /**
     * The defaults give RESULT_OK with an empty intent, as used after login. The offering id is
     * written only when showPaywall is true and the id is non-null.
     */
    private fun setResultAndFinish(showPaywall: Boolean = false, offeringId: String? = null) {
        val resultIntent = Intent().apply {
            if (showPaywall) {
                putExtra(EXTRA_POST_SIGNUP_PAYWALL, true)
                offeringId?.let{ putExtra(EXTRA_POST_SIGNUP_PAYWALL_OFFERING_ID, it) }
            }
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun Button.enableButton(isEnabled: Boolean) {
        // Both flags are set, so the button neither looks enabled nor reacts to clicks while
        // disabled.
        this.isEnabled = isEnabled
        this.isClickable = isEnabled
    }
}
