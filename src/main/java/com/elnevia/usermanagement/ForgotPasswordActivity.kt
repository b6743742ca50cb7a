/*
 * Lets a user ask for a password-reset email by entering an address and pressing send. onCreate
 * injects the API client, inflates the binding and wires the toolbar, button and field listeners.
 * sendEmail checks only that the field is not empty, shows the progress bar and passes the shared
 * callback object to resetPassword. The callback hides progress in both branches, then either
 * swaps the form for a confirmation message or keeps the form and reports the error.
 */
package com.elnevia.usermanagement

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.corecomponent.CoreInjectHelper
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.body.ResetPasswordBody
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.usermanagement.base.UserActivity
import com.elnevia.usermanagement.databinding.ActivityForgotPasswordBinding
import com.elnevia.usermanagement.di.DaggerUserManagerComponent
import com.elnevia.usermanagement.utils.ApiCallbackInterface
import com.elnevia.usermanagement.utils.AppUtils
import com.elnevia.usermanagement.utils.extensions.getStringHint
import com.elnevia.usermanagement.utils.extensions.handleDataError
import com.elnevia.usermanagement.utils.validators.EmailError
import com.elnevia.usermanagement.utils.validators.EmailValidator

import javax.inject.Inject
import javax.inject.Named

class ForgotPasswordActivity : UserActivity(), View.OnClickListener {
    private lateinit var binding: ActivityForgotPasswordBinding

    @Inject
    @Named("DefaultW3WApiImplementation")
    lateinit var apiInterface: ApiInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else, so apiInterface is set before any click can start a
        // request.
        DaggerUserManagerComponent.builder().plus(CoreInjectHelper.provideSubComponent(this))
            .build().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        setInputsListener()
    }

    /**
     * Set input listeners.
     */
    private fun setInputsListener() {
        // Touching the field clears its error; returning false leaves the touch unconsumed, so the
        // EditText still gets focus and cursor placement.
        binding.emailEditText.setOnTouchListener { _, _ ->
            binding.emailLayout.error = null
            false
        }
    }

    private val forgotPasswordRestCallback: ApiCallbackInterface<W3WApiResponse> =
        object : ApiCallbackInterface<W3WApiResponse>() {
            override fun success(response: W3WApiResponse?) {
                showProgress(false)
                setPageView(true)
            }

            // A 712 code is shown on the email field. Any other code, or a null one, goes to
            // AppUtils.handleError, which gets "503" instead of the API code when the HTTP status
            // is 503.
            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                showProgress(false)
                // Keeping the form visible lets the user correct the address and send again.
                setPageView(false) // failure
                when (errorCode?.toInt()) {
                    // email not registered
                    712 -> binding.emailLayout.handleDataError(
                        getString(R.string.api_error_code_705)
                    )
                    else -> AppUtils.getInstance().handleError(
                        this@ForgotPasswordActivity,
                        errorMessage,
                        if (httpStatusCode == 503) httpStatusCode.toString() else errorCode
                    )
                }
            }
        }

    private fun initViews() {
        val title = findViewById<TextView>(R.id.toolbar_title)!!
        title.text = getString(R.string.forgot_password_navigation_title)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener(this)
        binding.sendEmailButton.setOnClickListener(this)
        setHints()
    }

    private fun setHints() {
        binding.emailLayout.hint = getString(R.string.placeholder_email).getStringHint()
    }


    /**
     * Change page view from form to success view and vice versa.
     * @param isSuccess - Whether the reset email was sent successfully.
     */
    private fun setPageView(isSuccess: Boolean) {
        // The two views are set to opposite states, so only one of the form and the confirmation
        // message shows.
        binding.sendEmailContainer.visibility = if (isSuccess) View.GONE else View.VISIBLE
        binding.confirmationMsg.visibility = if (isSuccess) View.VISIBLE else View.GONE
    }

    override fun onClick(view: View) {
        // The send button and the toolbar back icon share this listener, so the view id picks the
        // action; other ids are ignored.
        when (view.id) {
            R.id.sendEmailButton -> sendEmail()
            R.id.toolbarBackIcon -> finish()
        }
    }

    private fun sendEmail() {
        if (isEmailValid()) {
            showProgress(true)
            val body = ResetPasswordBody(binding.emailEditText.text.toString())
            apiInterface.resetPassword(body, forgotPasswordRestCallback)
        }
    }

    /**
     * Checks that the email field is not empty.
     *
     * @return True if not empty, false otherwise.
     */
    private fun isEmailValid(): Boolean {
        // The old error is cleared first, so a passing check leaves no stale message.
        binding.emailLayout.error = null

        val email = binding.emailEditText.text.toString()
        val emailValidator = EmailValidator()
        val error = emailValidator.validate(email)
        // Only EMPTY_EMAIL blocks sending. For example, "" gives the required-field error and
        // returns false, while any other validator result returns true and the address is sent
        // unchanged.
        if (error === EmailError.EMPTY_EMAIL) {
            binding.emailLayout.handleDataError(
                getString(R.string.form_error_field_required)
            )
            return false
        }
        return true
    }

    private fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The screen name is reported on every resume, including returns from other screens, not
        // only on first creation.
        AnalyticsEventsFactory.getInstance().setScreenName(this, "forgot_password")
    }
}
