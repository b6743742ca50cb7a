/*
 * Debug settings screen that lets a tester pick the backend environment and override the reported
 * core and app versions, with every choice written to AppPrefsManager. onCreate injects
 * dependencies, builds the view model and fills the controls from stored preferences before it
 * attaches any listeners, so restoring the saved radio choice does not re-run the endpoint writes.
 * Picking an environment saves its hosts and credentials at once. Version overrides are validated
 * and saved only when the user leaves, through either the toolbar icon or the back key, and both
 * paths go through isOverridingBackPress. Validation errors reach the screen as toasts through the
 * view model's LiveData.
 */
package com.elnevia.android.ui.main.settings.debug

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityDebugSettingsBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.domain.session.SessionManager
import com.elnevia.android.utils.AuthCredentialsProvider
import com.elnevia.android.utils.appVersion
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.preferences.AppPrefsManager.Endpoint
import com.elnevia.sdkwrapper.W3wSdk
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject

class DebugSettingsActivity : BaseActivity(), ApplicationProvider {

    /* ------------------------------------- FIELDS ------------------------------------- */

    @Inject
    lateinit var prefsManager: AppPrefsManager

    /**
     * Not injected; it is assigned in setInitialState, which runs before setCheckListeners, so the
     * radio listener can always read it.
     */
    lateinit var authCredentialsProvider: AuthCredentialsProvider

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sessionManager: SessionManager

    private lateinit var binding: ActivityDebugSettingsBinding

    private lateinit var viewModel: DebugSettingsViewModel

    /**
     * Ordinal of the endpoint stored when the screen opened; setInitialState replaces the PROD
     * default, and later choices are compared with it to set apiChanged.
     */
    private var initialApiSelected = Endpoint.PROD.ordinal
    /**
     * True while the chosen endpoint differs from the starting one: start on PROD and pick dev,
     * and it becomes true; pick prod again, and it returns to false.
     */
    private var apiChanged: Boolean = false

    /* ---------------------------------- OVERRIDE METHODS ---------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so prefsManager, viewModelFactory and sessionManager are set
        // before any later step reads them.
        provideDaggerSubComponent()

        super.onCreate(savedInstanceState)

        binding = ActivityDebugSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViewModel()
        setToolbar()
        // Must come before setCheckListeners: the saved radio button is checked here while no
        // listener is attached, so hosts and credentials are not rewritten on open.
        setInitialState()
        setCheckListeners()
        observeInputFieldErrorLiveData()
    }

    /* ----------------------------------- MY METHODS ----------------------------------- */
    private fun provideDaggerSubComponent() {
        DaggerGeneralComponent.builder().plus(
            AppInjectHelper.provideSubComponent(this)
        )
            .build()
            .inject(this)
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)[DebugSettingsViewModel::class.java]
    }

    private fun setToolbar() {
        findViewById<TextView>(R.id.toolbar_title)!!.text = "Debug"

        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener {
            // Uses the same gate as the back key, so leaving by the icon also validates and saves
            // versions and handles an endpoint change.
            if (!isOverridingBackPress())
                finish()
        }
    }

    private fun setInitialState() {
        authCredentialsProvider = AuthCredentialsProvider(this.applicationContext)
        initialApiSelected = prefsManager.endPoint

        // An ordinal that matches none of the three entries leaves every radio button unchecked.
        when (prefsManager.endPoint) {
            Endpoint.PROD.ordinal -> binding.prodButton.isChecked = true
            Endpoint.PREPROD.ordinal -> binding.preprodButton.isChecked = true
            Endpoint.STAGING.ordinal -> binding.devButton.isChecked = true
        }

        binding.overrideCoreVersionCheckView.setChecked(
            prefsManager.isVersionOverride,
            R.drawable.ic_checked
        )

        // With no stored override, the fields show the real SDK and app versions.
        val debugCoreVersion: String = prefsManager.debugCoreVersion ?: W3wSdk.getInstance().getSDKVersion()
        val debugAppVersion: String = prefsManager.debugAppVersion ?: appVersion()

        binding.coreVersionEditText.setText(debugCoreVersion)
        binding.appVersionEditText.setText(debugAppVersion)
    }

    private fun setCheckListeners() {
        binding.apiCheckView.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.devButton -> {
                    prefsManager.endPoint = Endpoint.STAGING.ordinal
                    // Recomputed on every change, so switching back to the starting environment
                    // clears the flag.
                    apiChanged = (initialApiSelected != prefsManager.endPoint)

                    // Each branch rewrites all three hosts and the credential pair together, so
                    // the stored values come from a single environment.
                    prefsManager.w3wApiHost = "accountsapi.dev.service.example"
                    prefsManager.w3wAuthEndpoint = "auth-api.dev.service.example"
                    prefsManager.w3wNotificationsEndpoint = "notificationsapi.dev.service.example"
                    prefsManager.authCredentials = authCredentialsProvider.devCredentials.toStringPair()
                }

                R.id.preprodButton -> {
                    prefsManager.endPoint = Endpoint.PREPROD.ordinal
                    apiChanged = (initialApiSelected != prefsManager.endPoint)

                    prefsManager.w3wApiHost = "accountsapi.preprod.service.example"
                    prefsManager.w3wAuthEndpoint = "auth-api.preprod.service.example"
                    prefsManager.w3wNotificationsEndpoint = "notificationsapi.preprod.service.example"
                    prefsManager.authCredentials = authCredentialsProvider.preprodCredentials.toStringPair()
                }

                R.id.prodButton -> {
                    prefsManager.endPoint = Endpoint.PROD.ordinal
                    apiChanged = (initialApiSelected != prefsManager.endPoint)

                    prefsManager.w3wApiHost = "accountsapi.service.example"
                    prefsManager.w3wAuthEndpoint = "auth-api.service.example"
                    prefsManager.w3wNotificationsEndpoint = "notificationsapi.service.example"
                    prefsManager.authCredentials = authCredentialsProvider.prodCredentials.toStringPair()
                }
            }
        }

        binding.overrideCoreVersionCheckView.setOnClickListener {
            // Only flips the view state; isOverridingBackPress persists the choice when the user
            // leaves.
            val newState: Boolean = !binding.overrideCoreVersionCheckView.isChecked
            binding.overrideCoreVersionCheckView.setChecked(
                newState,
                R.drawable.ic_checked
            )
        }
    }

    private fun observeInputFieldErrorLiveData() {
        viewModel.inputFieldErrorLiveData.observe(this) { errorMessage: String? ->
            errorMessage?.run {
                // Inside run, this is the message string, so the activity is named explicitly as
                // the toast context; a null value shows nothing.
                Toast.makeText(this@DebugSettingsActivity, this, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onBackPressed() {
        if (!isOverridingBackPress())
            super.onBackPressed()
    }

    /**
     * Decides whether the Back Press Event must be ignored in order to block the finish() of this Activity.
     * Such block must occur when the core or app version overriding fields are invalid.
     *
     * This methods allows you to call isOverridingBackPress() inside the Toolbar Back Icon Click Listener or simply
     * for a secondary Back Press Event handling point.
     */
    private fun isOverridingBackPress(): Boolean {
        val overrideCoreVersion: Boolean = binding.overrideCoreVersionCheckView.isChecked

        // Returns true in two cases: invalid version input, where the screen stays open and a
        // toast explains why, or a changed endpoint, where a delayed finish is already scheduled.
        // Callers must therefore not finish themselves on true.
        if (overrideCoreVersion) {
            val overrideOk: Boolean = setDebugCoreAndAppVersions()
            if (!overrideOk) {
                return true
            }
        } else {
            // With the override unchecked, every exit resets the stored debug versions to the real
            // ones.
            viewModel.disableVersionOverride()
        }

        if (apiChanged) {
            // Logout runs before the finish is scheduled 100 ms later on the main thread;
            // returning true stops the caller's own finish, so the screen closes only once.
            sessionManager.logout()

            Handler(Looper.getMainLooper()).postDelayed(
                { finish() },
                100
            )
        }

        return apiChanged
    }

    /**
     * Exposes the application context through ApplicationProvider.
     */
    override fun provideApp(): Context {
        return applicationContext
    }

    private fun setDebugCoreAndAppVersions(): Boolean {
        // The text is passed on unchecked; the view model rejects null or blank values and reports
        // the error.
        val coreVersion: String? = binding.coreVersionEditText.text?.toString()
        val appVersion: String? = binding.appVersionEditText.text?.toString()

        return viewModel.overrideVersions(
            coreVersion = coreVersion,
            appVersion = appVersion
        )
    }
}
