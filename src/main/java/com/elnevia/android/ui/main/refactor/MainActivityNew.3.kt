package com.elnevia.android.ui.main.refactor

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.databinding.ActivityMainNewBinding
import com.elnevia.android.handlers.FirebaseDynamicLinksHandlerImpl
import com.elnevia.android.systemconfig.data.isApproximateLocation
import com.elnevia.android.systemconfig.data.isLocationPermissionDenied
import com.elnevia.android.systemconfig.getLocationStatus
import com.elnevia.android.systemconfig.isLocationEnabled
import com.elnevia.android.ui.appshortcuts.ShortcutHelper
import com.elnevia.android.ui.main.pendingInvites.PendingInvitesActivity
import com.elnevia.android.ui.main.settings.displaySettings.DisplaySettingsOption
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.voicesearch.VoiceSearchFragment
import com.elnevia.android.utils.IntentUtils
import com.elnevia.android.utils.extensions.getDisplaySettingsOption
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.usermanagement.login.LoginReminderActivity
import com.fenrera.resources.base.BaseActivity

class MainActivityNew : BaseActivity(), ApplicationProvider, MapCompassMarginProvider,
    MapViewPortProvider,
    VoiceSearchFragment.OnVoiceResultCallback, CapabilityClient.OnCapabilityChangedListener {

    private lateinit var binding: ActivityMainNewBinding
    private var isBackFromLoginScreen = false
    private lateinit var viewModel: MainViewModelNew
    private lateinit var loginReminderActivityContract: ActivityResultLauncher<Intent>
    private lateinit var ocrSearchResultReceiver: BroadcastReceiver

    private fun setupHamburgerMenuButtonClickListener() {
        binding.mapHamburgerMenuButton.setOnClickListener {
            viewModel.hideBackToList()
            // Back-to-list is hidden on every tap, but the menu opens only when neither the
            // feature tip nor the grats overlay is showing.
            if (binding.featureTipLayout.visibility != View.VISIBLE && binding.gratsLayout.visibility != View.VISIBLE) {
                viewModel.handleHamburgerMenuClick()
            }
        }
    }

    private fun setupCloseDrawerButtonClickListener() {
        binding.closeDrawerButton.setOnClickListener {
            viewModel.handleCloseDrawerMenu()
        }
    }

    private fun setupNotificationLayoutClickListener() {
        binding.notificationLayout.setClickListeners({
            val intent = Intent(this, PendingInvitesActivity::class.java)
            intent.putExtra("currentLocation", locationHandler.userLocationLatLng)
            startActivity(intent)
        }, {
            // This goes through the hamburger button so that the same overlay guards apply.
            binding.mapHamburgerMenuButton.callOnClick()
        })
    }

    private fun setupSearchBoxClickListener() {
        binding.searchBoxCardView.setOnClickListener {
            if (binding.featureTipLayout.visibility != View.VISIBLE && binding.gratsLayout.visibility != View.VISIBLE && !onbStateModel.isSearchBarDisabled) {
                viewModel.onSearchBarPressed()
            }
        }
    }

    private fun setupGpsAccuracyListeners() {
        binding.mapGpsAccuracyTextView.setListeners({
            // The checks run in order: location services off, then approximate location, then
            // permission denied, then the accuracy panel. Only the approximate case logs an
            // analytics event.
            if (!isLocationEnabled()) {
                openLocationSettingsScreen()
                return@setListeners
            }

            if (getLocationStatus().isApproximateLocation()) {
                AnalyticsEventsFactory.getInstance()
                    .logEvent("approximate_location_banner_settings")
                openAdvancedSettingsScreen()
            } else if (getLocationStatus().isLocationPermissionDenied()) {
                openAdvancedSettingsScreen()
            } else {
                binding.gpsAccuracyLayout.visibility = View.VISIBLE
            }
        }, {
            viewModel.hideWarningSign()
        })
    }

    private fun openAdvancedSettingsScreen() {
        startActivity(IntentUtils().getAdvancedSettingsIntent(applicationContext))
    }

    private fun openLocationSettingsScreen() {
        val locationSourceSettingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(locationSourceSettingsIntent)
    }

    private fun hideGpsAccuracy() {
        binding.mapGpsAccuracyTextView.hide()
    }

    private fun setupGpsAccuracyCloseClickListener() {
        binding.gpsAccuracyLayout.setCloseClickListener {
            binding.gpsAccuracyLayout.visibility = View.GONE
        }
    }

    private fun setupSearchBoxLongClickListener() {
        binding.searchBoxCardView.setOnLongClickListener {
            // Returning false leaves the long press unconsumed. Unlike the tap, a visible grats
            // layout does not block it.
            if (binding.featureTipLayout.visibility == View.VISIBLE || onbStateModel.isSearchBarDisabled) {
                false
            } else {
                viewModel.onSearchBarLongPressed()
                true
            }
        }
    }

    private fun initReceivers() {
        // The receiver is registered with LocalBroadcastManager, so it only receives in-process
        // broadcasts with this action.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            ocrSearchResultReceiver,
            IntentFilter("com.elnevia.android.action.ACTION_SCAN_SEARCH_CLICK")
        )
    }

    /**
     * If the secondary dialect's language is not available in the SDK, the dialect is dropped. The
     * display option falls back to NONE only when it was showing the secondary address. The option
     * is stored by ordinal, so reordering DisplaySettingsOption changes what saved values mean.
     */
    private fun checkSecondaryDialectAvailability() =
        W3wSDKModel.secondaryDialect?.let {
            if (!W3wSdk.getInstance().isLanguageAvailable(it.localeLanguageCode())) {
                W3wSDKModel.secondaryDialect = null
                if (prefsManager.getDisplaySettingsOption() == DisplaySettingsOption.SECONDARY_ADDRESS)
                    prefsManager.setSelectedDisplayData(DisplaySettingsOption.NONE.ordinal)
            }
        }

    private fun checkNeedToShowLoginReminderScreen(savedInstanceState: Bundle? = null) {
        // Bundle.getBoolean returns false when the key is absent. So the stored flag is kept only
        // when there is no saved state at all; a saved bundle without the key resets it to false.
        isBackFromLoginScreen =
            savedInstanceState?.getBoolean(KEY_IS_BACK_FROM_LOGIN)
                ?: isBackFromLoginScreen
        // The reminder is launched only while onboarding is still required and the user has not
        // already come back from the login screen. This stops it from opening again after a
        // return.
        if (prefsManager.isOnboardingRequired && !isBackFromLoginScreen) {
            val intent = Intent(this, LoginReminderActivity::class.java)
            intent.putExtras(
                bundleOf(
                    "IS_FROM_BEFORE_TUTORIAL" to true
                )
            )
            intent.action = null
            loginReminderActivityContract.launch(intent)
        }
    }

    private fun handleIntentData() {
        // handle app shortcuts
        ShortcutHelper.getInstance(this).handleIntentAction(intent.action)
        // handle push notification
        if (intent.getBooleanExtra("MainConstants.FIREBASE_DEEP_LINK", false)) {
            handleFirebaseDynamicLinks()
        }

        // handle branch deeplink
        val uri =
            if (intent.hasExtra("MainConstants.W3W_DEEPLINK_DATA")) Uri.parse(intent.getStringExtra("MainConstants.W3W_DEEPLINK_DATA")) else intent.data
        uri?.let {
            Log.d("RichContentDebug", "MainViewModelNew > handleIntentData $it")
            viewModel.checkIntentData(it)
        }

        // clear data
        Handler(Looper.getMainLooper()).postDelayed({
            clearPushOrBranchData()
        }, 500)
    }

    private fun clearPushOrBranchData() {
        intent.apply {
            removeExtra("MainConstants.FIREBASE_DEEP_LINK")
            removeExtra("MainConstants.W3W_DEEPLINK_DATA")
            data = null
        }
    }

    private fun handleFirebaseDynamicLinks() {
        val firebaseDynamicLinksHandler = FirebaseDynamicLinksHandlerImpl()
        firebaseDynamicLinksHandler.handleFirebaseDynamicLinks(this)
    }

    private fun setupSearchBarOcrClickListener() {
        binding.searchBarLayout.setMapScanIconClickListener {
            viewModel.hideBackToList()
            // Scanning is ignored while onboarding runs or an overlay is visible. Back-to-list is
            // still hidden.
            if (!onbStateModel.isOnboardingRunning &&
                binding.featureTipLayout.visibility != View.VISIBLE &&
                binding.gratsLayout.visibility != View.VISIBLE
            ) {
                viewModel.handleOcrClicked()
            }
        }
    }

    private fun setupSearchBarVoiceClickListener() {
        binding.searchBarLayout.setMapVoiceIconClickListener {
            viewModel.hideBackToList()
            if (!onbStateModel.isOnboardingRunning &&
                binding.featureTipLayout.visibility != View.VISIBLE &&
                binding.gratsLayout.visibility != View.VISIBLE
            ) {
                viewModel.handleVoiceClicked()
            }
        }
    }

    companion object {
        const val KEY_IS_BACK_FROM_LOGIN = "KEY_IS_BACK_FROM_LOGIN"
    }
}
