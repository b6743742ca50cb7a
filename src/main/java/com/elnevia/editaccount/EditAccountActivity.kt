/*
 * Shows an account screen where a signed-in user edits first name, last name, email and country,
 * changes the password, logs out, deletes the account or manages a subscription. onCreate inflates
 * the layout, starts collecting the view model's state and one-shot effects, then fills the form
 * or first sends the user to login. Every tap goes through one onClick, which turns it into an
 * EditAccountAction for the view model. Answers come back through editAccountState and the effect
 * stream, and each effect is consumed after it is handled. Each logout path ends in passTheLogout,
 * which returns RESULT_OK with the "UserLoggedOut" flag to the caller.
 */
package com.elnevia.editaccount

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.editaccount.component.CancelSubscriptionBottomSheet
import com.elnevia.editaccount.databinding.ActivityEditAccountBinding
import com.elnevia.feature.subscription.ui.planmanagement.PlanManagementActivity
import com.elnevia.usermanagement.changePassword.ChangePasswordActivity
import com.elnevia.usermanagement.login.LoginActivity
import com.elnevia.usermanagement.utils.AppUtils
import com.elnevia.usermanagement.utils.extensions.getStringHint
import com.fenrera.resources.customTabs.CustomTabActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EditAccountActivity : Hilt_EditAccountActivity(), View.OnClickListener {

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, EditAccountActivity::class.java)

    }

    /**
     * Scoped to this activity by viewModels(), so state and pending effects outlive a
     * configuration change.
     */
    private val viewModel: EditAccountViewModel by viewModels()
    /**
     * Set in onCreate before the collectors or initViews touch it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityEditAccountBinding

    /**
     * Lazy, so the sheet and its ComposeView are built only on the first delete tap by a pro user,
     * and later taps reuse the same dialog.
     */
    private val cancelSubscriptionDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(this).apply {
            ComposeView(this@EditAccountActivity).also { composeView ->
                composeView.setContentWithTheme {
                    // Inside apply, this is the BottomSheetDialog, so Exit only closes the sheet.
                    // Visit also asks the view model for the cancellation page, which returns as
                    // an OpenUrl effect.
                    CancelSubscriptionBottomSheet(
                        onExitClicked = this::dismiss,
                        onVisitClicked = {
                            dismiss()
                            viewModel.onAction(EditAccountAction.OpenCancelSubscriptionUrl)
                        }
                    )
                }
                // Calls the dialog's setContentView, not the activity's, because it runs inside
                // the dialog's apply block.
                setContentView(composeView)
            }
        }
    }

    /**
     * Registered as a field because registerForActivityResult must be called before the activity
     * reaches STARTED.
     */
    private val changePasswordContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                val newPassword = data.getStringExtra("newPassword")
                // A re-login needs both the flag and a non-null password. The logout check below
                // runs on its own, so a result with both flags logs in and then finishes the
                // screen.
                if (data.getBooleanExtra("passwordChanged", false) && newPassword != null) {
                    viewModel.onAction(EditAccountAction.LoginWithNewPassword(newPassword))
                }
                if (data.getBooleanExtra("UserLoggedOut", false)) {
                    passTheLogout()
                }
            }
        }
    }

    /**
     * RESULT_OK fills the form now that a user exists. RESULT_CANCELED closes the screen because
     * there is nothing to edit. Any other code leaves the screen as it is.
     */
    private val loginActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            initViews()
        }
        if (result.resultCode == RESULT_CANCELED) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initViewModel, since the collectors write to it.
        binding = ActivityEditAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewModel()
        checkUserLoginAndInitialize()
    }

    /**
     * A missing user means the form cannot be filled, so login is launched through the contract
     * and initViews waits for its result.
     */
    private fun checkUserLoginAndInitialize() {
        val user = viewModel.getCurrentUser()
        if (user != null) {
            initViews()
        } else {
            val loginIntent = Intent(this@EditAccountActivity, LoginActivity::class.java)
            loginIntent.action = null
            loginActivityContract.launch(loginIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, such as after plan management, so the
        // subscription state is fetched again.
        viewModel.onAction(EditAccountAction.FetchPurchasedPlatform)
        AnalyticsEventsFactory.getInstance()
            .setScreenName(this, "account_edit")
    }

    private fun initViews() {
        // The !! throws if the layout has no toolbar title; the back icon on the next line has the
        // same guard.
        findViewById<TextView>(R.id.toolbar_title)!!.text =
            getString(R.string.account_edit_navigation_title)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener(this)
        setData()
        setInputsListener()
        setHints()
    }

    private fun setData() {
        // Reads the user again, because this can run after login. With no user the screen reports
        // a logout rather than showing an empty form.
        val user = viewModel.getCurrentUser()
        if (user == null) {
            passTheLogout()
            return
        }
        binding.updateFirstName.editText?.setText(user.firstname)
        binding.updateLastName.editText?.setText(user.lastname)
        binding.updateEmail.editText?.setText(user.email)
        // Password change is hidden for social accounts or when any OAuth provider is set. Its
        // listener is attached only in the other case.
        if (user.isSocialAccount || user.oauthProvider.isNotEmpty()) {
            binding.changePasswordButton.visibility = View.GONE
        } else {
            binding.changePasswordButton.setOnClickListener(this)
        }
        binding.saveButton.setOnClickListener(this)
        binding.logoutButton.setOnClickListener(this)
        binding.deleteAccountTextView.apply {
            text = underlined(getString(R.string.delete_account))
            visibility = View.VISIBLE
            setOnClickListener(this@EditAccountActivity)
        }
        binding.manageSubscriptionButton.apply {
            text = underlined(getString(R.string.manage_subscription))
            setOnClickListener(this@EditAccountActivity)
        }

        binding.countryInputField.selectCountryCode(user.country_iso)
    }

    private fun setHints() {
        binding.updateFirstName.hint =
            getString(R.string.placeholder_first_name).getStringHint()
        binding.updateLastName.hint =
            getString(R.string.placeholder_last_name).getStringHint()
        binding.updateEmail.hint =
            getString(R.string.placeholder_email).getStringHint()
        binding.countryInputField.setHint(
            getString(R.string.placeholder_country).getStringHint())
    }

    /**
     * Validation is not done here. The view model checks the fields and reports a failed field
     * through state.validationError.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.saveButton -> {
                resetErrors()
                val firstName = binding.updateFirstName.editText?.text?.toString()
                val lastName = binding.updateLastName.editText?.text?.toString()
                val email = binding.updateEmail.editText?.text?.toString()
                val countryIso = binding.countryInputField.getSelectedCountry()?.countryCode
                // The country id is the ISO code's index in R.array.country_codes, as a string. If
                // the code is the third entry this gives "2"; a code not in the array gives "-1".
                // With no country selected, both values are null.
                val countryId = countryIso?.let { iso ->
                    resources.getStringArray(R.array.country_codes).toList().indexOf(iso).toString()
                }
                viewModel.onAction(
                    EditAccountAction.SaveClicked
                        (firstName, lastName, email, countryIso, countryId)
                )
            }

            R.id.changePasswordButton -> {
                // The auth token goes to the child as "authTokenExtra". With no current user the
                // tap does nothing.
                viewModel.getCurrentUser()?.let { user ->
                    val bundle = bundleOf("authTokenExtra" to user.authToken)
                    val changePasswordIntent = Intent(
                        this@EditAccountActivity,
                        ChangePasswordActivity::class.java
                    )
                    changePasswordIntent.putExtras(bundle)
                    changePasswordIntent.action = null
                    changePasswordContract.launch(changePasswordIntent)
                }
            }

            R.id.deleteAccountTextView -> {
                checkProAndShowDeletePopup()
            }

            R.id.logoutButton -> {
                showLogOutDialog()
            }

            R.id.toolbarBackIcon -> {
                finish()
            }

            R.id.manageSubscriptionButton -> {
                viewModel.onAction(EditAccountAction.ManageSubscriptionClicked)
            }
        }
    }

    private fun showLogOutDialog() {
        // Yes calls passTheLogout directly without contacting the view model. No only closes the
        // dialog.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.account_logout_confirmation))
            .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                passTheLogout()
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showPositiveFeedback() {
        Toast.makeText(
            this@EditAccountActivity,
            getString(R.string.account_edit_saved),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showDeleteAccountPopup() {
        // The lambda runs only when the popup is confirmed, and sends ConfirmDeleteAccount.
        binding.deleteAccountPopup.showPopup {
            viewModel.onAction(EditAccountAction.ConfirmDeleteAccount)
        }
    }

    private fun checkProAndShowDeletePopup() {
        // Reads the current state value at tap time. Pro users get the cancel-subscription sheet
        // instead of the delete popup.
        if(viewModel.editAccountState.value.isPro) {
            cancelSubscriptionDialog.show()
        } else {
            showDeleteAccountPopup()
        }
    }

    private fun openUrl(url: String) {
        // The ACTION_VIEW intent is pinned to CustomTabActivity by setClass, and the URL is also
        // passed as "EXTRA_URL".
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setClass(this, CustomTabActivity::class.java)
                .putExtra("EXTRA_URL", url)
        )
    }

    /**
     * Wraps Compose content in W3WTheme with a dark flag the view model derives from this
     * activity's resources.
     */
    private fun ComposeView.setContentWithTheme(
        content: @Composable () -> Unit
    ) {
        setContent {
            W3WTheme(viewModel.isDarkTheme(this@EditAccountActivity.resources)) {
                content()
            }
        }
    }

    private fun setInputsListener() {
        // Returning false leaves the touch unconsumed, so the field still takes focus and the
        // cursor. The email field has no such listener.
        binding.editInputFirstName.setOnTouchListener { _, _ ->
            binding.updateFirstName.error = null //Clear error on touch
            false
        }
        binding.editInputLastName.setOnTouchListener { _, _ ->
            binding.updateLastName.error = null //Clear error on touch
            false
        }
        binding.countryInputField.setOnItemClickListener(object :
            AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                binding.countryInputField.setError(null) //Clear error on selection
            }
        })

    }

    /**
     * Clears stale errors before each save so only the view model's next validation result is
     * shown. The email error is not reset here.
     */
    private fun resetErrors() {
        binding.updateFirstName.error = null
        binding.updateLastName.error = null
        binding.countryInputField.setError(null)
    }

    private fun initViewModel() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and restarts on start, so hidden views are not updated.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A separate child coroutine for each stream lets state and effects be collected
                // at the same time.
                launch {
                    viewModel.editAccountState.collect { state ->
                        showProgress(state.isLoading)
                        showManageSubscription(state.shouldShowManageSubscription)
                        // A validation error is only ever set here, never cleared. Other values,
                        // null included, leave the fields unchanged; resetErrors and the input
                        // listeners do the clearing.
                        when (state.validationError) {
                            EditAccountError.FIRST_NAME_EMPTY -> {
                                binding.updateFirstName.error = getString(R.string.form_error_field_required)
                            }
                            EditAccountError.LAST_NAME_EMPTY -> {
                                binding.updateLastName.error = getString(R.string.form_error_field_required)
                            }
                            EditAccountError.COUNTRY_EMPTY -> {
                                binding.countryInputField.setError(getString(R.string.form_error_field_required))
                            }
                            else -> Unit
                        }
                    }
                }
                launch {
                    // Null values are skipped. consumeEffect runs after every handled effect, so a
                    // kept value is not handled again when collection restarts.
                    viewModel.effect
                        .filterNotNull()
                        .collect { effect ->
                            when (effect) {
                                is EditAccountEffect.UpdateSuccess -> {
                                    showPositiveFeedback()
                                }

                                is EditAccountEffect.UpdateFailure -> {
                                    AppUtils.getInstance().handleError(
                                        this@EditAccountActivity,
                                        effect.errorMessage,
                                        effect.errorCode
                                    )
                                }

                                is EditAccountEffect.DeleteAccountFailure -> {
                                    // Known deletion codes show their message in the inline error
                                    // frame. Any other code hides that frame and leaves the
                                    // reporting to AppUtils.handleError.
                                    val message = getDeleteAccountErrorMessage(effect.errorCode)
                                    if (message != null) {
                                        binding.errorMessageTextView.text = message
                                        binding.errorMessageFrameLayout.visibility = View.VISIBLE
                                    } else {
                                        binding.errorMessageFrameLayout.visibility = View.GONE
                                        AppUtils.getInstance().handleError(
                                            this@EditAccountActivity,
                                            effect.errorMessage,
                                            effect.errorCode
                                        )
                                    }
                                }

                                is EditAccountEffect.Logout -> {
                                    passTheLogout()
                                }

                                is EditAccountEffect.NoInternetAvailable -> {
                                    AppUtils.getInstance().handleError(
                                        this@EditAccountActivity,
                                        effect.errorMessage,
                                        effect.errorCode
                                    )
                                }

                                is EditAccountEffect.OpenManageSubscription -> startActivity(
                                    PlanManagementActivity.createIntent(this@EditAccountActivity)
                                )
                                is EditAccountEffect.OpenUrl -> this@EditAccountActivity.openUrl(
                                    effect.url.asString(this@EditAccountActivity)
                                )
                            }

                            // Called after every branch of the when, so each kind of effect is
                            // released once it has been handled.
                            viewModel.consumeEffect()
                        }
                }
            }
        }
    }

    private fun showProgress(show: Boolean) {
        binding.updateProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showManageSubscription(show: Boolean) {
        binding.manageSubscriptionButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Hands the caller an OK result carrying "UserLoggedOut" = true and closes the screen. It is
     * reached from the dialog, the password result, a missing user and the Logout effect.
     */
    private fun passTheLogout() {
        val intent = Intent()
        intent.putExtra("UserLoggedOut", true)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Maps codes 809, 810 and 811 to their own strings. Every other value, including the -1
     * returned by the parser, gives null.
     */
    private fun getDeleteAccountErrorMessage(errorCodeString: String?): String? {
        return when (parseErrorCodeString(errorCodeString)) {
            809 -> getString(R.string.delete_account_cancel_error1)
            810 -> getString(R.string.delete_account_cancel_error2)
            811 -> getString(R.string.delete_account_cancel_error3)
            else -> null
        }
    }

    /**
     * For example, "810" becomes 810 and then the second cancel-error message; null or "abc"
     * becomes -1 and then null.
     */
    private fun parseErrorCodeString(errorCodeString: String?): Int {
        return try {
            errorCodeString?.toInt() ?: -1 // Convert to Int, default to -1 if null
        } catch (e: NumberFormatException) {
            -1 // Return -1 if the string cannot be converted to Int
        }
    }

    /**
     * Underlines the whole text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end
     * un-underlined, and an empty string gets a zero-length span.
     */
    private fun underlined(text: CharSequence): CharSequence {
        val underlinedText = SpannableString(text)
        underlinedText.setSpan(
            UnderlineSpan(),
            0,
            underlinedText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return underlinedText
    }
}
