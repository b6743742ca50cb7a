/*
 * Runs the change-password screen: the user enters old, new and confirm passwords and the activity
 * sends an update request, then hands the outcome back to the activity that started it. A button
 * click copies the three inputs into changePasswordData and asks the view model to validate them.
 * The activity observes the view model's result and either shows a field error or sends the
 * request. The token for the request comes from the launching intent. On success the callback
 * returns RESULT_OK with the new password and finishes. On failure it turns the server's error key
 * into field errors.
 */
package com.elnevia.usermanagement.changePassword

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.corecomponent.CoreInjectHelper
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.LogoutCallback
import com.elnevia.networkmodule.body.UpdatePasswordBody
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.usermanagement.R
import com.elnevia.usermanagement.base.UserActivity
import com.elnevia.usermanagement.databinding.ActivityChangePasswordBinding
import com.elnevia.usermanagement.di.DaggerUserManagerComponent
import com.elnevia.usermanagement.utils.AbstractCallbackInterface
import com.elnevia.usermanagement.utils.AppUtils
import com.elnevia.usermanagement.utils.extensions.handleDataError
import com.elnevia.usermanagement.utils.extensions.maskPasswordForAccessibility
import com.elnevia.usermanagement.utils.extensions.stringHint
import com.elnevia.usermanagement.utils.validators.ChangePasswordData
import com.elnevia.usermanagement.utils.validators.PasswordError

import java.util.Locale

import javax.inject.Inject
import javax.inject.Named

class ChangePasswordActivity : UserActivity(), LogoutCallback {

    /**
     * Null when the intent carries no AUTH_TOKEN_EXTRA; set once in onCreate.
     */
    private var authToken: String? = null
    private lateinit var viewModel: ChangePasswordViewModel
    private lateinit var binding: ActivityChangePasswordBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    @Named("DefaultW3WApiImplementation")
    lateinit var apiInterface: ApiInterface

    private lateinit var changePasswordCallback: CallbackInterface<W3WApiResponse>
    /**
     * Refilled from the inputs on every click before validation; its newPassword is what the
     * success callback returns to the caller.
     */
    val changePasswordData = ChangePasswordData()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and initViewModel, which reads viewModelFactory.
        val componentApp =
            DaggerUserManagerComponent.builder().plus(CoreInjectHelper.provideSubComponent(this)).build()
        componentApp.inject(this)
        super.onCreate(savedInstanceState)
        authToken = intent.getStringExtra(AUTH_TOKEN_EXTRA)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewModel()
        initViews()
        // Only changePassword uses this callback, and that runs after a click, so it is always
        // built before any request is sent.
        changePasswordCallback = object : AbstractCallbackInterface<W3WApiResponse>(this@ChangePasswordActivity) {
            override fun success(result: W3WApiResponse?) {
                result?.let {
                    it.message?.let { message -> showMessage(message) }
                }
                val data = Intent()
                data.putExtra(PASSWORD_CHANGED, true)
                // The value comes from changePasswordData as captured at the last click, not from
                // the input at the moment of success.
                data.putExtra(NEW_PASSWORD, changePasswordData.newPassword)
                setResult(Activity.RESULT_OK, data)
                finish()
            }

            override fun failure(reason: String?, errorKey: String?, httpStatusCode: Int) {
                // The base class handles the failure first; this override then adds
                // screen-specific handling.
                super.failure(reason, errorKey, httpStatusCode)
                // Reverses the disabled button and visible spinner set in changePassword so the
                // user can submit again.
                binding.changePasswordButton.isEnabled = true
                binding.progressBar.visibility = View.INVISIBLE
                // errorKey is parsed as an Int; a null key gives null and falls through to the
                // generic AppUtils.handleError branch.
                when (val errorCode = errorKey?.toInt()) {
                    // The message for this code is looked up by AppUtils and shown under the old
                    // password field only.
                    701 -> {
                        binding.oldPasswordLayout.handleDataError(
                            AppUtils.getInstance().getErrorMessage(
                                this@ChangePasswordActivity,
                                errorCode
                            )
                        )
                    }
                    // The same looked-up message is shown under both the new and confirm fields.
                    707 -> {
                        binding.newPasswordLayout.handleDataError(
                            AppUtils.getInstance().getErrorMessage(
                                this@ChangePasswordActivity,
                                errorCode
                            )
                        )
                        binding.confirmPasswordLayout.handleDataError(
                            AppUtils.getInstance().getErrorMessage(
                                this@ChangePasswordActivity,
                                errorCode
                            )
                        )
                    }
                    else -> AppUtils.getInstance()
                        .handleError(this@ChangePasswordActivity, reason, errorKey)
                }
            }
        }
    }

    private fun initViewModel() {
        // The provider returns the same view model instance across configuration changes for this
        // activity.
        viewModel = ViewModelProvider(this, viewModelFactory)[ChangePasswordViewModel::class.java]
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        // The observer is registered before the click listener exists, so no validation result can
        // be missed.
        observeChangePasswordValidator()
        setHints()
        setInputsListener()
        setupPasswordFields()

        findViewById<TextView>(R.id.toolbar_title)!!.setText(R.string.change_password)

        // Order matters: stale errors are cleared, the inputs are copied, and only then validated.
        // The outcome arrives asynchronously through the observer, not as a return value.
        binding.changePasswordButton.setOnClickListener {
            resetError()
            prefillUserData()
            viewModel.validateChangePasswordData(changePasswordData)
        }
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener {
            // Finishes without calling setResult, so the caller gets whatever result was already
            // set, if any.
            finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setInputsListener() {
        binding.run {
            // Touching a field clears only its own error. Returning false leaves the touch
            // unconsumed, so focus and cursor handling still happen.
            newPasswordInput.setOnTouchListener { _, _ ->
                newPasswordLayout.error = null
                false
            }

            confirmPasswordInput.setOnTouchListener { _, _ ->
                confirmPasswordLayout.error = null
                false
            }

            oldPasswordInput.setOnTouchListener { _, _ ->
                oldPasswordLayout.error = null
                false
            }
        }
    }

    private fun setHints() {
        binding.run {
            oldPasswordLayout.hint = getString(R.string.placeholder_change_pass_old).stringHint
            newPasswordLayout.hint = getString(R.string.placeholder_change_pass_new).stringHint
            confirmPasswordLayout.hint = getString(R.string.placeholder_change_pass_confirm).stringHint
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupPasswordFields() {
        binding.run {
            // Applied to all three layouts.
            oldPasswordLayout.maskPasswordForAccessibility()
            newPasswordLayout.maskPasswordForAccessibility()
            confirmPasswordLayout.maskPasswordForAccessibility()
        }
    }

    private fun changePassword() {
        // Disabling the button blocks repeat submits while the request is running; the failure
        // callback re-enables it.
        binding.changePasswordButton.isEnabled = false
        binding.progressBar.visibility = View.VISIBLE

        authToken?.let {
            // The fields are read straight from the input views rather than from
            // changePasswordData. The token goes both into the body and as the first call
            // argument.
            val body = UpdatePasswordBody(
                binding.oldPasswordInput.text.toString(),
                binding.newPasswordInput.text.toString(),
                binding.newPasswordInput.text.toString(),
                it
            )
            apiInterface.updatePassword(it, body, changePasswordCallback)
        }
    }

    private fun prefillUserData() {
        changePasswordData.also {
            it.oldPassword = binding.oldPasswordInput.text.toString()
            it.newPassword = binding.newPasswordInput.text.toString()
            it.confirmPassword = binding.confirmPasswordInput.text.toString()
        }
    }

    /**
     * Clears all three field errors so that only the errors from the current attempt are shown.
     */
    private fun resetError() {
        binding.newPasswordLayout.error = null
        binding.confirmPasswordLayout.error = null
        binding.oldPasswordLayout.error = null
    }

    private fun observeChangePasswordValidator() {
        // The observer is bound to this activity's lifecycle; null emissions are ignored.
        viewModel.changePasswordDataNotValidLiveData.observe(this, Observer { error ->
            error?.let {
                // Each of the four listed errors marks its own field. Any other non-null value
                // counts as passing validation and sends the request.
                when (it) {
                    // PASSWORD_EMPTY is shown under the new password field.
                    PasswordError.PASSWORD_EMPTY -> binding.newPasswordLayout.handleDataError(getString(R.string.form_error_field_required))
                    PasswordError.CONFIRM_PASSWORD_EMPTY -> binding.confirmPasswordLayout.handleDataError(
                        getString(R.string.form_error_field_required)
                    )
                    PasswordError.OLD_PASSWORD_EMPTY -> binding.oldPasswordLayout.handleDataError(
                        getString(R.string.form_error_field_required)
                    )
                    // A mismatch is flagged under both the new and confirm fields.
                    PasswordError.PASSWORDS_MISMATCH -> {
                        binding.newPasswordLayout.handleDataError(getString(R.string.form_passwords_no_match))
                        binding.confirmPasswordLayout.handleDataError(getString(R.string.form_passwords_no_match))
                    }
                    else -> changePassword()
                }
            }
        })
    }

    fun showMessage(message: String){
        // The comparison ignores case, so "OK" or "Ok" is replaced by the localized confirmation
        // text. Any other server message is shown verbatim.
        if(message.lowercase(Locale.getDefault()) == "ok"){
            Toast.makeText(
                this@ChangePasswordActivity,
                getString(R.string.change_password_confirmation_msg),
                Toast.LENGTH_SHORT
            ).show()
        } else{
            Toast.makeText(
                this@ChangePasswordActivity,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Only sets a result flagged "UserLoggedOut"; the activity does not finish here, so the caller
     * receives it when the activity later finishes.
     */
    override fun onLogoutDetected() {
        val returnIntent = Intent()
        returnIntent.putExtra("UserLoggedOut", true)
        setResult(RESULT_OK, returnIntent)
    }

    override fun onResume() {
        // The screen name is reported on every resume, not just on first display.
        super.onResume()
        //ANALYTICS
        AnalyticsEventsFactory.getInstance()
            .setScreenName(
                this,
                "change_password"
            )
    }

    companion object {
        /**
         * Keys shared with callers: the token goes in under AUTH_TOKEN_EXTRA, and the result comes
         * back under PASSWORD_CHANGED and NEW_PASSWORD.
         */
        const val AUTH_TOKEN_EXTRA = "authTokenExtra"
        const val PASSWORD_CHANGED = "passwordChanged"
        const val NEW_PASSWORD = "newPassword"
    }
}
