/*
 * Lets a signed-in user change their password and returns the outcome to the calling activity.
 * onCreate injects the API client, reads the auth token from the launching intent, wires the views
 * and builds the network callback. A button click validates the new and confirmation fields; only
 * a valid pair disables the button, shows the spinner and sends the update request. Success
 * returns RESULT_OK with the changed flag and the new password and then finishes. Failure restores
 * the button and spinner and hands the error to AppUtils.
 */
package com.elnevia.usermanagement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.corecomponent.CoreInjectHelper
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.LogoutCallback
import com.elnevia.networkmodule.body.UpdatePasswordBody
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.usermanagement.base.UserActivity
import com.elnevia.usermanagement.di.DaggerUserManagerComponent
import com.elnevia.usermanagement.utils.AbstractCallbackInterface
import com.elnevia.usermanagement.utils.AppUtils
import com.elnevia.usermanagement.utils.validators.PasswordError
import com.elnevia.usermanagement.utils.validators.PasswordValidator
import com.fenrera.resources.widget.LightAutoCompleteTextView
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named

class ChangePasswordActivity : UserActivity(), LogoutCallback {

    @Inject
    @Named("DefaultW3WApiImplementation")
    lateinit var apiInterface: ApiInterface
    /**
     * Null when the launching intent lacks AUTH_TOKEN_EXTRA, in which case no request is sent.
     */
    private var authToken: String? = null
    private lateinit var changePasswordCallback: CallbackInterface<W3WApiResponse>
    /**
     * Set on each validation attempt and read by the success callback to return the new password.
     */
    internal lateinit var pass: String

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before anything else, so apiInterface is ready before any click can
        // reach changePassword.
        DaggerUserManagerComponent.builder().plus(CoreInjectHelper.provideSubComponent(this)).build().inject(this)

        super.onCreate(savedInstanceState)
        authToken = intent.getStringExtra(AUTH_TOKEN_EXTRA)

        setContentView(R.layout.activity_change_password)

        initViews()
        // AbstractCallbackInterface receives this activity, which is also the LogoutCallback
        // target.
        changePasswordCallback = object : AbstractCallbackInterface<W3WApiResponse>(this) {
            override fun success(response: W3WApiResponse?) {
                response?.message?.let { showMessage(it) }
                val returnIntent = Intent()
                returnIntent.putExtra(PASSWORD_CHANGED, true)
                returnIntent.putExtra(NEW_PASSWORD, pass)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }

            // Re-enables the button and hides the spinner so the user can retry after a failure.
            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                super.failure(errorMessage, errorCode, httpStatusCode)
                findViewById<Button>(R.id.changePasswordButton).isEnabled = true
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
                AppUtils.getInstance().handleError(this@ChangePasswordActivity, errorMessage, errorCode)
            }
        }
    }

    private fun initViews() {
        findViewById<TextView>(R.id.toolbar_title).setText(R.string.change_password)
        findViewById<Button>(R.id.changePasswordButton).setOnClickListener { changePassword() }
        findViewById<ImageView>(R.id.toolbarBackIcon).setOnClickListener { finish() }
    }

    private fun changePassword() {
        if (arePasswordsEqual()) {
            findViewById<Button>(R.id.changePasswordButton).isEnabled = false
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            if (authToken != null) {
                // The new-password field is read twice and fills both the second and third
                // arguments; the confirmation field is not read here.
                val body = UpdatePasswordBody(findViewById<LightAutoCompleteTextView>(R.id.oldPasswordInput).text
                        .toString(), findViewById<LightAutoCompleteTextView>(R.id.newPasswordInput).text
                        .toString(), findViewById<LightAutoCompleteTextView>(R.id.newPasswordInput).text.toString(), authToken!!)
                apiInterface.updatePassword(authToken!!, body, changePasswordCallback)
            }
        }
    }

    /**
     * Returns true only for NO_ERROR. Every other result shows its error on the matching field or
     * as a toast, then falls through to false, and pass is stored as a side effect.
     */
    private fun arePasswordsEqual(): Boolean {
        pass = findViewById<LightAutoCompleteTextView>(R.id.newPasswordInput).text.toString()
        val confirmPass = findViewById<LightAutoCompleteTextView>(R.id.confirmPasswordInput).text.toString()
        //Reset errors.
        findViewById<TextInputLayout>(R.id.newPasswordLayout).error = null
        // Both errors are cleared first, so an error fixed on a retry does not stay on screen.
        findViewById<TextInputLayout>(R.id.confirmPasswordLayout).error = null

        val validationError = PasswordValidator(pass).arePasswordsValid(confirmPass)

        when (validationError) {
            PasswordError.NO_ERROR -> return true

            PasswordError.PASSWORD_EMPTY -> findViewById<TextInputLayout>(R.id.newPasswordLayout).error = getString(R.string.form_error_field_required)

            PasswordError.CONFIRM_PASSWORD_EMPTY -> findViewById<TextInputLayout>(R.id.confirmPasswordLayout).error = getString(R.string.form_error_field_required)

            PasswordError.PASSWORDS_MISMATCH -> Toast.makeText(this, getString(R.string.form_passwords_no_match), Toast.LENGTH_SHORT).show()

        }

        return false
    }

    /**
     * A server message equal to "ok" in any case (compared in the default locale) is replaced by
     * the localized confirmation text, and any other message is shown as sent.
     */
    internal fun showMessage(message: String) {
        if (message.toLowerCase(Locale.getDefault()) != "ok") {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, getString(R.string.change_password_confirmation_msg), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sets a logged-out result but does not finish, so the result reaches the caller only when the
     * activity closes.
     */
    override fun onLogoutDetected() {
        val returnIntent = Intent()
        returnIntent.putExtra("UserLoggedOut", true)
        setResult(Activity.RESULT_OK, returnIntent)
    }

    override fun onResume() {
        super.onResume()
        // The analytics screen name is set again on every resume.
        AnalyticsEventsFactory.getInstance().setScreenName(this, "change_password")
    }

    companion object {

        /**
         * Keys for the intent extra read in onCreate and for the two result extras set on success.
         */
        const val AUTH_TOKEN_EXTRA = "authTokenExtra"
        const val PASSWORD_CHANGED = "passwordChanged"
        const val NEW_PASSWORD = "newPassword"
    }
}
