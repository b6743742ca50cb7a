/*
 * Lets a signed-in user edit their first name, last name and country, change their password, log
 * out, or delete their account. onCreate injects dependencies, inflates the layout and fills the
 * form from the stored user. Clicks are routed through onClick to the save, change-password,
 * delete and logout flows. Each network call reports back through one of three callback objects,
 * which hide the progress indicator before acting on the result. Each path that ends the session
 * goes through passTheLogout, which hands a "UserLoggedOut" result to the caller and finishes the
 * screen.
 */
package com.elnevia.usermanagement

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.corecomponent.CoreInjectHelper
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.LogoutCallback
import com.elnevia.networkmodule.body.UpdateUserBody
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.usermanagement.base.UserActivity
import com.elnevia.usermanagement.changePassword.ChangePasswordActivity
import com.elnevia.usermanagement.databinding.ActivityEditAccountBinding
import com.elnevia.usermanagement.di.DaggerUserManagerComponent
import com.elnevia.usermanagement.utils.ApiCallbackInterface
import com.elnevia.usermanagement.utils.AbstractCallbackInterface
import com.elnevia.usermanagement.utils.AppUtils
import com.elnevia.usermanagement.utils.extensions.getStringHint
import javax.inject.Inject
import javax.inject.Named

/**
 * Serves as the click listener for every clickable view on the screen, and as the LogoutCallback,
 * so that a detected logout closes the screen the same way the logout button does.
 */
class EditAccountActivity : UserActivity(), View.OnClickListener, LogoutCallback {

    @Inject
    lateinit var userManager: UserManager

    @Inject
    @Named("DefaultW3WApiImplementation")
    lateinit var apiInterface: ApiInterface
    /**
     * Assigned in onCreate, so the callbacks and listeners that use it must not run before then.
     */
    private lateinit var binding: ActivityEditAccountBinding
    /**
     * Copies of the last submitted form values, set by setNewUserData. updateUserInfo writes them
     * into the stored user only after the update request succeeds, so they must still hold the
     * values that were sent.
     */
    private var firstname: String? = null
    private var lastname: String? = null
    private var country: String? = null

    /**
     * On success, the steps run in order: hide progress, persist the copied fields, send
     * analytics, then show the toast.
     */
    private val updateUserRestCallback: AbstractCallbackInterface<W3WApiResponse> =
        object : AbstractCallbackInterface<W3WApiResponse>(this@EditAccountActivity) {
            override fun success(response: W3WApiResponse?) {
                showProgress(false)
                updateUserInfo()
                // This call throws if country is null or blank. isDataValid rejected both cases
                // before the request was sent, and an invalid attempt restores the earlier copy,
                // so country still holds the value that was sent.
                sendSaveAccountAnalytics()
                showPositiveFeedback()
            }

            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                // The base class handles the failure first, and then the generic handler shows the
                // error.
                super.failure(errorMessage, errorCode, httpStatusCode)
                showProgress(false)
                AppUtils.getInstance().handleError(this@EditAccountActivity, errorMessage, errorCode)
            }
        }

    /**
     * Used after a password change to get a fresh auth token. The stored user is rewritten only
     * when the response carries a non-empty token, so a failure or an empty token leaves the old
     * token in place.
     */
    val loginRestCallback: CallbackInterface<LoginResponse> =
        object : CallbackInterface<LoginResponse> {
            override fun success(response: LoginResponse?) {
                showProgress(false)
                response?.authToken?.let {
                    if (it.isNotEmpty()) {
                        // update auth token
                        val user = userManager.getUser()
                        // The inner it is the stored user and shadows the token, which is why
                        // response.authToken is read again here.
                        user?.let {
                            it.authToken = response.authToken
                            userManager.saveUser(it)
                        }
                    }
                }
            }

            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                showProgress(false)
                AppUtils.getInstance().handleError(this@EditAccountActivity, errorMessage, errorCode)
            }
        }

    /**
     * A successful deletion is logged and then handled as a logout. A failure is shown in the
     * inline banner if its code has a specific message, and otherwise goes to the generic handler.
     */
    private val deleteAccountRestCallback: CallbackInterface<W3WApiResponse> =
        object : ApiCallbackInterface<W3WApiResponse>() {
            override fun success(response: W3WApiResponse?) {
                AnalyticsEventsFactory.getInstance().deleteAccountEvent()
                showProgress(false)
                passTheLogout()
            }

            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                showProgress(false)
                val errorMsg = getDeleteAccountErrorMessage(errorCode)
                if (errorMsg != null) {
                    // Show the delete account specific error
                    binding.errorMessageTextView.text = errorMsg
                    binding.errorMessageFrameLayout.visibility = View.VISIBLE
                } else {
                    // The banner is hidden here so that a message from an earlier failed deletion
                    // does not stay on screen next to the generic error.
                    binding.errorMessageFrameLayout.visibility = View.GONE
                    // Fall back to the generic error handling
                    AppUtils.getInstance().handleError(this@EditAccountActivity, errorMessage, errorCode)
                }
            }
        }

    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, which registerForActivityResult requires.
     */
    private val changePasswordContract: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val cancelCallback: ((Intent?) -> Unit)? = null
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                val newPassword = data.getStringExtra("newPassword")
                val changed = data.getBooleanExtra("passwordChanged", false)
                // log in again with the new password to refresh the auth token
                if (changed && newPassword != null) {
                    val user = userManager.getUser()
                    val loginBody = LoginBody(user?.email!!, newPassword)
                    apiInterface.login(loginBody,loginRestCallback)
                }
                // Checked separately from the password change, so a logout reported by the child
                // screen is passed on to this screen's caller either way.
                val loggedOut = data.getBooleanExtra("UserLoggedOut", false)
                if (loggedOut) {
                    passTheLogout()
                }
            }
        }
        if (result.resultCode == RESULT_CANCELED) {
            cancelCallback?.invoke(result.data)
        }
    }
    private fun showDeleteAccountPopup() {
        // The lambda runs when the user confirms in the popup. The delete request is sent only if
        // a stored user with an auth token exists.
        binding.deleteAccountPopup.showPopup {
            showProgress(true)
            val user = userManager.getUser()
            user?.let {
                it.authToken?.let { token ->
                    apiInterface.deleteAccount(token, deleteAccountRestCallback)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so userManager and apiInterface are set before the
        // base class and initViews use them.
        DaggerUserManagerComponent.builder().plus(CoreInjectHelper.provideSubComponent(this))
            .build().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityEditAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // The screen name is reported on every resume, so returning from the change-password
        // screen reports it again.
        AnalyticsEventsFactory.getInstance().setScreenName(this, "account_edit")
    }

    private fun initViews() {
        (findViewById<View>(R.id.toolbar_title) as TextView).text =
            getString(R.string.account_edit_navigation_title)
        // The toolbar views are looked up by id rather than through the binding, and the back icon
        // shares the same onClick dispatcher.
        findViewById<ImageView>(R.id.toolbarBackIcon).setOnClickListener(this)
        setData()
        setInputsListener()
        setHints()
    }

    private fun setData() {
        userManager.getUser()?.let {
            binding.apply {
                updateFirstName.editText?.setText(it.firstname)
                updateLastName.editText?.setText(it.lastname)
                updateEmail.editText?.setText(it.email)
                // Social or OAuth accounts hide the change-password button. For them no listener
                // is attached, so its click never reaches onClick.
                if (it.isSocialAccount || it.oauthProvider.isNotEmpty()) {
                    changePasswordButton.visibility = View.GONE
                } else {
                    changePasswordButton.setOnClickListener(this@EditAccountActivity)
                }
                saveButton.setOnClickListener(this@EditAccountActivity)
                logoutButton.setOnClickListener(this@EditAccountActivity)
                val content = SpannableString(getString(R.string.delete_account))
                // The span covers the whole string, from index 0 to its length, so the entire
                // delete label is underlined.
                content.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                deleteAccountTextView.text = content
                deleteAccountTextView.visibility = View.VISIBLE
                deleteAccountTextView.setOnClickListener(this@EditAccountActivity)
                // Preselects the country from the stored ISO code, which is the same field that
                // updateUserInfo writes.
                countryInputField.selectCountryCode(it.country_iso)
            }
        } ?: passTheLogout()
    }

    private fun setHints() {
        binding.apply {
            updateFirstName.hint = getString(R.string.placeholder_first_name).getStringHint()
            updateLastName.hint = getString(R.string.placeholder_last_name).getStringHint()
            updateEmail.hint = getString(R.string.placeholder_email).getStringHint()
            countryInputField.hint = getString(R.string.placeholder_country).getStringHint()
        }
    }

    /**
     * Dispatches by view id. Ids that are not listed are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.saveButton -> attemptUpdateUser()
            R.id.changePasswordButton -> {
                userManager.getUser()?.let { user ->
                    val bundle = bundleOf("authTokenExtra" to user.authToken)
                    val intent = Intent(this, ChangePasswordActivity::class.java).apply {
                        putExtras(bundle)
                        action = null
                    }
                    changePasswordContract.launch(intent)
                }
            }
            R.id.deleteAccountTextView -> showDeleteAccountPopup()
            R.id.logoutButton -> showLogOutDialog()
            R.id.toolbarBackIcon -> {
                finish()
            }
        }
    }

    private fun showLogOutDialog() {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.account_logout_confirmation))
            .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                passTheLogout()
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    internal fun showPositiveFeedback() {
        Toast.makeText(this, getString(R.string.account_edit_saved), Toast.LENGTH_SHORT).show()
    }

    /**
     * Copies the submitted values into the stored user and saves it. country_iso keeps the ISO
     * code, while country stores that code's position in R.array.country_codes as a string. For
     * example, with an array of AD, AE, AF and a country of AF, it stores "2". A code missing from
     * the array gives indexOf -1, which stores "-1".
     */
    internal fun updateUserInfo() {
        userManager.getUser()?.let {
            with(it) {
                this.firstname = this@EditAccountActivity.firstname
                this.lastname = this@EditAccountActivity.lastname
                this.country_iso = this@EditAccountActivity.country
                this.country = resources.getStringArray(R.array.country_codes).toList()
                    .indexOf(this@EditAccountActivity.country).toString()
            }
            userManager.saveUser(it)
        }
    }

    internal fun sendSaveAccountAnalytics() {
        country.also {
            // The isNullOrBlank contract lets the compiler treat it as a non-null String after
            // require, so saveAccountEvent receives a String. A failed check throws
            // IllegalArgumentException.
            require(!it.isNullOrBlank()) { "Invalid account country: $country. Expecting a non null and not blank value" }
            AnalyticsEventsFactory.getInstance().saveAccountEvent(it)
        }
    }

    private fun attemptUpdateUser() {
        resetErrors()
        // Field values are copied into firstname, lastname and country before validation, because
        // isDataValid checks these copies rather than the views. An invalid attempt puts the
        // earlier copies back, as a save still running stores them when it succeeds.
        val earlier = Triple(firstname, lastname, country)
        setNewUserData()
        // When validation fails, no request is sent and isDataValid has already set the field
        // errors.
        if (isDataValid()) {
            showProgress(true)
            val mCurrentText = binding.updateEmail.editText
            if (mCurrentText != null) {
                userManager.getUser()?.let {
                    val updateUserBody =
                        UpdateUserBody(firstname!!, lastname!!, country!!, mCurrentText.text.toString())
                    it.authToken?.let { token ->
                        apiInterface.updateUser(
                            token,
                            updateUserBody, updateUserRestCallback
                        )
                    }
                }
            }
        } else {
            firstname = earlier.first
            lastname = earlier.second
            country = earlier.third
        }
    }

    /**
     * Only these three fields are ever given errors by isDataValid, so the email field needs no
     * reset.
     */
    private fun resetErrors() {
        binding.updateFirstName.error = null
        binding.updateLastName.error = null
        binding.countryInputField.error = null
    }

    private fun setInputsListener() {
        // Returning false lets the touch continue to the field's normal handling, such as focus
        // and cursor placement. The listener only clears the error.
        binding.editInputFirstName.setOnTouchListener { _, _ ->
            binding.updateFirstName.error = null
            false
        }
        binding.editInputLastName.setOnTouchListener { _, _ ->
            binding.updateLastName.error = null
            false
        }
        binding.countryInputField.setOnItemClickListener { _, _, _, _ ->
            binding.countryInputField.error = null
        }
    }

    private fun setNewUserData() {
        firstname = binding.updateFirstName.editText?.text.toString()
        lastname = binding.updateLastName.editText?.text.toString()
        val code = binding.countryInputField.selectedCountry
        // With no country selected, country becomes null, which isDataValid rejects.
        country = code?.countryCode
    }

    /**
     * Checks every field instead of stopping at the first problem, so all empty fields show an
     * error at once. Last name is checked before first name, so when both are empty the focus
     * lands on the first name. A country error sets no focus.
     */
    private fun isDataValid(): Boolean {
        var viewShouldFocus: View? = null
        var cancel = false
        if (TextUtils.isEmpty(lastname)) {
            binding.updateLastName.error =
                getString(R.string.form_error_field_required)
            viewShouldFocus = binding.updateLastName
            cancel = true
        }
        if (TextUtils.isEmpty(firstname)) {
            binding.updateFirstName.error =
                getString(R.string.form_error_field_required)
            viewShouldFocus = binding.updateFirstName
            cancel = true
        }
        if (country.isNullOrBlank()) {
            binding.countryInputField.error =
                getString(R.string.form_error_field_required)
            cancel = true
        }
        if (cancel) {
            viewShouldFocus?.requestFocus()
            return false
        }
        return true
    }

    /**
     * Each callback calls this with false before doing anything else, so the indicator clears on
     * both success and failure.
     */
    internal fun showProgress(show: Boolean) {
        binding.updateProgress.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    internal fun passTheLogout() {
        // The result is set before finish so that the caller receives the "UserLoggedOut" flag.
        val returnIntent = Intent()
        returnIntent.putExtra("UserLoggedOut", true)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * A logout detected elsewhere is handled exactly like a confirmed logout.
     */
    override fun onLogoutDetected() {
        passTheLogout()
    }

    companion object {
        /**
         * Error codes from a failed account deletion that getDeleteAccountErrorMessage maps to
         * specific messages.
         */
        private const val USER_HAS_NO_ACTIVE_PAID_SUBSCRIPTION_W3WAPI_ERROR_CODE = 809
        private const val USER_HAS_ACTIVE_ANDROID_PAID_SUBSCRIPTION_W3WAPI_ERROR_CODE = 810
        private const val USER_HAS_ACTIVE_IOS_PAID_SUBSCRIPTION_W3WAPI_ERROR_CODE = 811
    }

    /**
     * Any other code, including one that cannot be parsed, returns null, which makes the delete
     * callback fall back to generic error handling.
     */
    private fun getDeleteAccountErrorMessage(errorCodeString: String?): String? {
        return when (parseErrorCodeString(errorCodeString)) {
            USER_HAS_NO_ACTIVE_PAID_SUBSCRIPTION_W3WAPI_ERROR_CODE -> {
                getString(R.string.delete_account_cancel_error1)
            }
            USER_HAS_ACTIVE_ANDROID_PAID_SUBSCRIPTION_W3WAPI_ERROR_CODE -> {
                getString(R.string.delete_account_cancel_error2)
            }
            USER_HAS_ACTIVE_IOS_PAID_SUBSCRIPTION_W3WAPI_ERROR_CODE -> {
                getString(R.string.delete_account_cancel_error3)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns -1 for null or non-numeric input, so "810" gives 810 while "abc" and null both give
     * -1, which matches none of the codes.
     */
    private fun parseErrorCodeString(errorCodeString: String?): Int {
        return try {
            errorCodeString?.toInt() ?: -1
        } catch (e: NumberFormatException) {
            //nothing to do
            -1
        }
    }
}
