package com.elnevia.android.ui.main

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.elnevia.android.databinding.ActivityMainBinding
import com.elnevia.android.ui.main.actionPanel.ActionPanelViewModel
import com.elnevia.android.ui.main.settings.features.DiscoverFeature
import com.elnevia.android.ui.main.settings.language.LanguageSettingsActivity
import com.elnevia.android.ui.main.settings.waystouse.WaysToUseActivity
import com.elnevia.android.ui.map.delegate.MapAction
import com.elnevia.android.ui.richcontent.RichContentFragment
import com.elnevia.android.ui.shared.ViewSharedListActivity
import com.elnevia.android.utils.CrashlyticsLogger
import com.elnevia.android.utils.IntentUtils
import com.elnevia.android.utils.scheduler.AccuracyBannerScheduler
import com.elnevia.core.data.model.ParcelableW3WCoordinates
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.mapmodel.utils.ActionPanelButtonType
import com.elnevia.sdkwrapper.W3wData
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.customTabs.CustomTabActivity
import com.fenrera.resources.utils.livedata.observe
import com.fenrera.resources.utils.permission.isPermissionGranted
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainActivity : BaseActivity(),
    ApplicationProvider,
    CapabilityClient.OnCapabilityChangedListener,
    TextToSpeech.OnInitListener {

    companion object {
        const val KEY_IS_BACK_FROM_LOGIN = "KEY_IS_BACK_FROM_LOGIN"
    }

    private var isBackFromLoginScreen = false
    lateinit var viewModel: MainViewModel
    lateinit var binding: ActivityMainBinding
    lateinit var actionPanelViewModel: ActionPanelViewModel
    
    @Inject lateinit var userManager: UserManager

    /**
     * The handler runs inside lifecycleScope, so it is cancelled if the activity is destroyed. A
     * result with no data, or without the preview flag, falls back to WaysToUse.SHARE.
     */
    private val viewSharedListActivityContract =
        registerForActivityResult(StartActivityForResult()) {
            lifecycleScope.launch {
                if (it.data?.extras?.getBoolean(AppUtils.EXTRA_SHOW_PREVIEW_TUTORIAL) == true) {
                    viewModel.onNativeGooglePlayReviewPreviewRequested()
                } else {
                    viewModel.onWaysToUseSelected(WaysToUse.SHARE)
                }
                shareGoogleEventUseCase(Action.SHARED_LIST_RECEIVE)
            }
        }

    private val waysToUseActivityContract =
        registerForActivityResult(StartActivityForResult()) {
            // Only a RESULT_OK result can start the share sheet. A cancelled result does nothing.
            if (it.resultCode == Activity.RESULT_OK) {
                if (it.data?.extras?.getBoolean(WaysToUseActivity.IS_SHARE_SUCCESSFUL)!!) {
                    viewModel.isSharing = true
                    viewModel.onShareSheetClicked()
                }
            }
        }

    private val ocrSearchResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onSearchResultReceived(intent.extras)
        }
    }

    private val locationAvailabilityChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    private val actionCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    private fun goToReceiveSharedList(id: String) {
        val currentLocation = viewModel.lastKnownLocation
        val intent = Intent(this, ViewSharedListActivity::class.java)
        intent.putExtras(
            bundleOf("SHARED_LIST_ID_EXTRA" to id,
                "currentLocation" to currentLocation?.let {
                    ParcelableW3WCoordinates(it)
                })
        )
        intent.action = null
        viewSharedListActivityContract.launch(intent, null)
    }

    private fun goToLanguageSettings() {
        val location = viewModel.lastKnownLocation
        val threeWordAddress = addressDetailsUtils.getPrimaryThreeWordAddress(location)
        startActivity(
            LanguageSettingsActivity.newIntent(
                this,
                location?.lat,
                location?.lng,
                threeWordAddress
            )
        )
    }

    private fun goToLanguageSelect() {
        val location = viewModel.lastKnownLocation
        val threeWordAddress = addressDetailsUtils.getPrimaryThreeWordAddress(location)
        startActivity(
            LanguageSelectorActivity.newPrimaryLanguageSelectionIntent(
                this,
                threeWordAddress
            )
        )
    }

    private fun openAddressInBrowser(url: String) {
        IntentUtils().getDeepLinkBrowserIntentOrNull(url, this)?.let {
            // This clears the data of this activity's own launching intent, not of the browser
            // intent being started. If no app can open the URL, the exception is swallowed and
            // nothing happens.
            intent.data = null
            try {
                startActivity(it)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    private fun goToWaysToUse(workflow: String) {
        val intent = Intent()
        intent.putExtra("W3W_WAYS_TO_USE_EXTRA", workflow)
        intent.setClass(this, WaysToUseActivity::class.java)
        waysToUseActivityContract.launch(intent)
    }

    private fun goToPushUrl(url: String) {
        val intent = Intent()
        intent.putExtra("EXTRA_URL", url)
        intent.setClass(this@MainActivity, CustomTabActivity::class.java)
        startActivity(intent)
    }

    private fun observeDashboardDelegateLiveData() {
        viewModel.discoveryFeature.observe(this) { event ->
            event?.contentIfNotHandled?.let { feature ->
                when (feature) {
                    DiscoverFeature.DISCOVER_3WA -> onTextSearchClicked()
                    DiscoverFeature.SHARE_3WA -> onButtonsHighlighted(ActionPanelButtonType.SHARE)
                    DiscoverFeature.NAVIGATE -> onButtonsHighlighted(ActionPanelButtonType.NAVIGATE)
                    DiscoverFeature.SAVE_3WA -> onButtonsHighlighted(ActionPanelButtonType.SAVE)
                    DiscoverFeature.SEARCH_3WA -> onTextSearchClicked()
                    DiscoverFeature.OCR_SCAN_3WA -> onOCRSearchClicked()
                    DiscoverFeature.SHARE_PHOTO -> viewModel.handleOnPhotoModeSelected()
                    DiscoverFeature.OFF -> onButtonsHighlighted(ActionPanelButtonType.SHARE)
                }
            }
        }
        observeShowNavigatePromptLiveData()
    }

    /**
     * Maps to the enum with the same name in the templates package. Any other button type returns
     * without calling the view model.
     */
    private fun onButtonsHighlighted(type: ActionPanelButtonType) {
        viewModel.onButtonsHighlighted(
            when (type) {
                ActionPanelButtonType.SHARE -> com.elnevia.templates.ui.actionpanel.ActionPanelButtonType.SHARE
                ActionPanelButtonType.SAVE -> com.elnevia.templates.ui.actionpanel.ActionPanelButtonType.SAVE
                ActionPanelButtonType.NAVIGATE -> com.elnevia.templates.ui.actionpanel.ActionPanelButtonType.NAVIGATE
                else -> return
            }
        )
    }

    fun onSearchResultReceived(searchResult: Bundle?, isFromSavedList: Boolean = false) {
        // A null bundle is ignored, so a broadcast without extras changes nothing.
        val data = searchResult ?: return
        handleSearchBarResult(data, isFromSavedList)
    }

    private fun handleSearchBarResult(bundle: Bundle, isFromSavedList: Boolean = false) {
        // The stored search bundle is cleared before the result is applied. Missing keys read as
        // 0.0, null and 0, because those are the Bundle getter defaults.
        shortcutsFlowManager.clearSearchBundle()
        viewModel.handleIntent(Action.SearchBarResult(bundle, isFromSavedList))
        viewModel.onMapAction(
            MapAction.SetSelectedAddress(
                W3WCoordinates(
                    bundle.getDouble("IntentUtils.EXTRA_SEARCH_LATITUDE"),
                    bundle.getDouble("IntentUtils.EXTRA_SEARCH_LONGITUDE")
                ),
                bundle.getString("three_words_address"),
                bundle.getInt("IntentUtils.EXTRA_SEARCH_ZOOM_LEVEL")
            )
        )
    }

    override fun provideApp(): Context = applicationContext

    /**
     * Each press handles one thing: the first visible overlay is hidden and the method returns, so
     * later overlays wait for the next press. The checks run only when the top fragment is not a
     * RichContentFragment.
     */
    fun handleBackPressed() {
        // popFragment only reads the top fragment and does not remove it. With no fragments, this
        // block is skipped and the back-stack check below decides.
        popFragment()?.let { fragment ->
            if (fragment !is RichContentFragment) {
                if (viewModel.uiState.value.photoModeState.isVisible) {
                    viewModel.handleIntent(Action.ResumePhotoFlow(null))
                    return
                }

                if (binding.locPromptLayout.isVisible) {
                    binding.locPromptLayout.hideLocationTipLayout()
                    return
                }

                if (binding.featureTipLayout.isVisible) {
                    binding.featureTipLayout.hideTipLayout()
                    return
                }

                if (binding.gratsLayout.isVisible) {
                    binding.gratsLayout.hideCongratulationsTipLayout {
                        viewModel.logViewDashboardCongratsCloseEvent()
                    }
                    return
                }

                if (binding.navPromptLayout.isVisible) {
                    binding.navPromptLayout.hideNavigationTipLayout {
                        viewModel.logNavigatePromptDismissEvent()
                    }
                    return
                }

                //Default fallback
                moveTaskToBack(true)
                return
            }
            // A RichContentFragment on top is dismissed here. The code then falls through, so the
            // back stack is also popped, or the task goes to the background if the back stack is
            // empty.
            viewModel.toggleAccessibility(true)
            viewModel.handleIntent(Action.RichContentDismissed)
        }

        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        moveTaskToBack(true)
    }

    private val notificationsPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            viewModel.handleIntent(Action.NotificationPermissionResult(isGranted))
        }

    fun checkNotificationsPermission() {
        // POST_NOTIFICATIONS can only be requested on API 33 and later, so the request is never
        // launched on older versions.
        if (!isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS) && Build.VERSION.SDK_INT >= 33) {
            notificationsPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Returns the last entry of supportFragmentManager.fragments, or null if the list is empty.
     * The fragment manager is left unchanged.
     */
    private fun popFragment(): Fragment? {
        val fragments = supportFragmentManager.fragments
        return if (fragments.isNotEmpty()) {
            fragments[fragments.size - 1]
        } else {
            null
        }
    }

    private fun setInitialCrashlyticsEvents() {
        // userManager is injected, so the login flag is reported only once injection has happened.
        // Otherwise, reading it would throw.
        if (::userManager.isInitialized) {
            CrashlyticsLogger.setUserLoggedIn(userManager.isUserLoggedIn())
        }
        intent?.let {
            CrashlyticsLogger.setStartupInfo("MainActivity ${intent?.action}: ${intent?.data}")
        } ?: CrashlyticsLogger.setStartupInfo("MainActivity STARTUP_NO_INTENT_DATA")
        CrashlyticsLogger.setInitialSelectedLanguage()
        CrashlyticsLogger.setAvailableLanguages(W3wSdk.getInstance().availableLanguagesString)
        CrashlyticsLogger.setCurrentW3wData(
            W3wData.getW3WDataFileSubFilesString(
                this
            )
        )
    }

    /**
     * The banner task and the receivers are released before super.onDestroy, while the activity is
     * still valid.
     */
    override fun onDestroy() {
        AccuracyBannerScheduler.cancelTask()
        unregisterReceivers()
        actionPanelViewModel.onDestroy()
        super.onDestroy()
    }

    private fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(ocrSearchResultReceiver)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(actionCompleteReceiver)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(locationAvailabilityChangeReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the login-return flag so it can be read back after the activity is recreated.
        outState.putBoolean(KEY_IS_BACK_FROM_LOGIN, isBackFromLoginScreen)
    }

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        handleCapabilityChanged(capabilityInfo)
    }

    fun handleCapabilityChanged(capabilityInfo: CapabilityInfo) {
        val nearbyNodes = capabilityInfo.nodes
        // The first node of the capability is used. If no node is reachable, null is passed on.
        val bestNode = nearbyNodes.firstOrNull()
        viewModel.onWearNodeUpdated(bestNode)
    }

}
