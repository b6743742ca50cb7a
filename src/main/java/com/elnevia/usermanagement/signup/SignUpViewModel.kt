/*
 * Backs the account-creation screen. The view calls validateSignUpData, which runs every field
 * check and posts each failure, or NO_ERROR, to one LiveData. The view then calls onAttemptSignUp,
 * which registers the account through apiInterface. When registration succeeds, it logs in through
 * loginHandler with this object as the LoginCallbacks listener. Each callback and API result is
 * pushed into its own MutableLiveData, and the view reads these only through the getters at the
 * end as read-only LiveData. The screen is also prefilled with a country ISO code looked up from
 * the device's IP, and screen tracking runs on creation and in onDestroyView.
 */
package com.elnevia.usermanagement.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsfactory.AirshipScreenManager
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.body.SignUpBody
import com.elnevia.networkmodule.model.IPLookupResponse
import com.elnevia.networkmodule.model.OauthInfo
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.usermanagement.login.LoginData
import com.elnevia.usermanagement.utils.ApiCallbackInterface
import com.elnevia.usermanagement.utils.LoginCallbacks
import com.elnevia.usermanagement.utils.LoginHandler
import com.elnevia.usermanagement.utils.validators.EmailError
import com.elnevia.usermanagement.utils.validators.EmailValidator
import com.elnevia.usermanagement.utils.validators.PasswordError
import com.elnevia.usermanagement.utils.validators.PasswordValidator
import javax.inject.Inject
import javax.inject.Named

class SignUpViewModel @Inject constructor(
    private val prefsManager: AppPrefsManager
) : ViewModel(), LoginCallbacks {

    /**
     * Both dependencies are injected into fields after construction, so calling onAttemptSignUp or
     * getIsoCodeBasedOnIP before injection throws for the uninitialised lateinit.
     */
    @Inject
    @Named("DefaultW3WApiImplementation")
    lateinit var apiInterface: ApiInterface
    @Inject
    lateinit var loginHandler: LoginHandler

    /**
     * Pairs with the call in onDestroyView, which tracks the same screen with the extra true flag.
     */
    init {
        AirshipScreenManager.trackScreen(AirshipScreen.CREATE_ACCOUNT)
    }

    fun onDestroyView() {
        AirshipScreenManager.trackScreen(AirshipScreen.CREATE_ACCOUNT, true)
    }

    /**
     * Holds either the last failing field's SignUpDataError or NO_ERROR; setting a value
     * dispatches it right away to active observers, so each failure is seen in turn.
     */
    private val signUpDataNotValidLiveData = MutableLiveData<SignUpDataError>()
    /**
     * Holds the failure as (message, code); the code slot carries "503" instead of the server code
     * when the HTTP status is 503.
     */
    private val signUpFailureLiveData = MutableLiveData<Pair<String?, String?>>()
    private val onLoginFinishedLiveData = MutableLiveData<Boolean>()
    private val onLoginErrorLiveData = MutableLiveData<Pair<String?, String?>>()
    private val onGoToMapLiveData = MutableLiveData<Boolean>()
    private val onFailToRetrieveAuthTokenLiveData = MutableLiveData<Boolean>()
    private val countryIsoCodeLiveData = MutableLiveData<String>()


    /**
     * Preferences are written before the LiveData fires, so observers reacting to it already see
     * the login time and both post-signup sync flags set.
     */
    override fun onLoginSuccess() {
        prefsManager.whenLoggedIn = System.currentTimeMillis()
        prefsManager.isPostSignupSyncInMapScreen = true
        prefsManager.isPostSignupSyncInMainScreen = true
        this.onLoginFinishedLiveData.value = true
    }
    override fun onLoginError(errorMessage: String?, errorCode: String?) {
        this.onLoginErrorLiveData.value = Pair(errorMessage, errorCode)
    }
    override fun onLoginFinish() {
        this.onGoToMapLiveData.value = true
    }
    override fun onFailToRetrieveAuthToken(loginData: LoginData) {
        this.onFailToRetrieveAuthTokenLiveData.value = true
    }

    /**
     * Performs no validation itself and sends the fields as given.
     */
    fun onAttemptSignUp(signUpData: SignUpData) {
            val body = SignUpBody.buildSignUpBody(
                signUpData.firstName,
                signUpData.lastName,
                signUpData.email,
                signUpData.password,
                signUpData.country,
                signUpData.isLatestNewsChecked,
                signUpData.language,
                signUpData.oauthInfo?.oauthProvider
            )

            apiInterface.register(body,
                object : ApiCallbackInterface<W3WApiResponse>() {
                    override fun success(response: W3WApiResponse?) {
                        // The listener is attached only after registration succeeds, so the login
                        // callbacks below are routed to this ViewModel.
                        loginHandler.setLoginListener(this@SignUpViewModel)
                        // The newsletter opt-in is sent to analytics as 1 or 0.
                        val isNewsEnabled = if (signUpData.isLatestNewsChecked) 1 else 0
                        // OAuth wins over email and password. If oauthInfo is null and either
                        // email or password is null, no login starts and no LiveData is updated.
                        if (signUpData.oauthInfo != null) {
                            AnalyticsEventsFactory.getInstance().signupEvent(
                                signUpData.oauthInfo!!.type,
                                isNewsEnabled,
                                signUpData.country.orEmpty()
                            )
                            loginHandler.loginOauth(signUpData.oauthInfo!!)
                        } else if (signUpData.email != null && signUpData.password != null) {
                            AnalyticsEventsFactory.getInstance().signupEvent(
                                optIn = isNewsEnabled,
                                country = signUpData.country.orEmpty()
                            )
                            loginHandler.login(
                                signUpData.email!!,
                                signUpData.password!!
                            )
                        }
                    }

                    override fun failure(
                        errorMessage: String?,
                        errorCode: String?,
                        httpStatusCode: Int
                    ) {
                        // For example, status 503 posts (message, "503"), while status 400 posts
                        // (message, errorCode).
                        signUpFailureLiveData.value =
                            Pair(
                                errorMessage,
                                if (httpStatusCode == 503) httpStatusCode.toString() else errorCode
                            )
                    }
                })
    }

    /**
     * Every check runs before the combined test, with no short-circuit, so every failing field
     * posts its error. With a blank first name and an unchecked privacy box, FIRST_NAME_ERROR and
     * then PRIVACY_AND_TC_ERROR are posted, the stored value ends as PRIVACY_AND_TC_ERROR, and
     * NO_ERROR is not posted.
     */
    fun validateSignUpData(signUpData: SignUpData) {
        val validPassword = validatePassword(signUpData.oauthInfo, signUpData.password)
        val validEmail = validateEmail(signUpData.email)
        val validFirstName = validateFirstName(signUpData.firstName)
        val validLastName = validateLastName(signUpData.lastName)
        val validCountry = validateCountry(signUpData.country)
        val validPrivacyAndTC = validatePrivacyAndTC(signUpData.isPrivacyAndTCChecked)
        if (validPassword && validEmail && validFirstName && validLastName && validCountry && validPrivacyAndTC) {
            signUpDataNotValidLiveData.value = SignUpDataError.NO_ERROR
        }
    }

    fun getIsoCodeBasedOnIP() {
        apiInterface.getIsoCodeBasedOnIP(object : ApiCallbackInterface<IPLookupResponse>() {
            override fun success(response: IPLookupResponse?) {
                // A null response or a missing code posts null.
                countryIsoCodeLiveData.value = response?.isoCode2
            }

            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                // Failure also posts null, so observers receive a value whether the lookup
                // succeeds or fails.
                countryIsoCodeLiveData.value = null
            }

        })
    }

    // A password is only required when not signing up through an OAuth provider
    private fun validatePassword(oauthInfo: OauthInfo?, password: String?): Boolean {
        // Only the PASSWORD_EMPTY outcome fails here; any other PasswordError result passes.
        if (oauthInfo == null && PasswordValidator(password).isPasswordValid() == PasswordError.PASSWORD_EMPTY) {
            signUpDataNotValidLiveData.value = SignUpDataError.PASSWORD_ERROR
            return false
        }
        return true
    }

    private fun validateEmail(email: String?): Boolean {
        // Any result other than VALID_EMAIL fails, whatever the validator returns for a null
        // email.
        if (EmailValidator().validate(email) != EmailError.VALID_EMAIL) {
            signUpDataNotValidLiveData.value = SignUpDataError.EMAIL_ERROR
            return false
        }
        return true
    }

    private fun validateFirstName(firstName: String?): Boolean {
        // Null, empty or whitespace-only names fail, and the same rule applies to the last name
        // and the country.
        if (!firstName.isNullOrBlank()) {
            return true
        }
        signUpDataNotValidLiveData.value = SignUpDataError.FIRST_NAME_ERROR
        return false
    }

    private fun validateLastName(lastName: String?): Boolean {
        if (!lastName.isNullOrBlank()) {
            return true
        }
        signUpDataNotValidLiveData.value = SignUpDataError.LAST_NAME_ERROR
        return false
    }

    private fun validateCountry(country: String?): Boolean {
        if (!country.isNullOrBlank()) {
            return true
        }
        signUpDataNotValidLiveData.value = SignUpDataError.COUNTRY_ERROR
        return false
    }

    private fun validatePrivacyAndTC(isPrivacyAndTCChecked: Boolean): Boolean {
        if (!isPrivacyAndTCChecked) {
            signUpDataNotValidLiveData.value = SignUpDataError.PRIVACY_AND_TC_ERROR
            return false
        }
        return true
    }

    /**
     * The getters return the mutable holders typed as LiveData, so only this class can set values.
     */
    fun getSignUpDataNotValidLiveData(): LiveData<SignUpDataError> {
        return signUpDataNotValidLiveData
    }
    fun getSignUpFailureLiveData(): LiveData<Pair<String?, String?>> {
        return signUpFailureLiveData
    }
    fun getOnLoginFinishedLiveData(): LiveData<Boolean> {
        return onLoginFinishedLiveData
    }

    fun getOnLoginErrorLiveData(): LiveData<Pair<String?, String?>> {
        return onLoginErrorLiveData
    }

    fun getOnGoToMapLiveData(): LiveData<Boolean> {
        return onGoToMapLiveData
    }

    fun getOnFailToRetrieveAuthTokenLiveData(): LiveData<Boolean> {
        return onFailToRetrieveAuthTokenLiveData
    }

    fun getCountryIsoCodeLiveData(): LiveData<String> {
        return countryIsoCodeLiveData
    }

}
