package com.elnevia.android.ui.main

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.DrawerState
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityMainBinding
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption
import com.elnevia.android.handlers.FirebaseDynamicLinksHandlerImpl
import com.elnevia.android.systemconfig.getLocationStatus
import com.elnevia.android.systemconfig.network.hasNetworkAvailable
import com.elnevia.android.ui.appshortcuts.ShortcutHelper
import com.elnevia.android.ui.main.actionPanel.ActionPanelViewModel
import com.elnevia.android.ui.main.banners.TopToastType
import com.elnevia.android.ui.main.drawerMenu.DrawerMenuViewModel
import com.elnevia.android.ui.map.manager.ShortcutsFlowManager
import com.elnevia.android.ui.map.uimodels.NotificationDotUiModel
import com.elnevia.android.utils.IntentUtils
import com.elnevia.android.utils.extensions.getDisplaySettingsOption
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.feature.aichat.ui.AiChatActivity
import com.elnevia.photos.android.camera.TakePhotoActivity
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.usermanagement.login.LoginReminderActivity
import com.fenrera.resources.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class MainActivity : BaseActivity(), ApplicationProvider,
    CapabilityClient.OnCapabilityChangedListener, TextToSpeech.OnInitListener {

    lateinit var binding: ActivityMainBinding
    lateinit var viewModel: MainViewModel
    lateinit var drawerMenuViewModel: DrawerMenuViewModel
    lateinit var actionPanelViewModel: ActionPanelViewModel

    private lateinit var ocrSearchResultReceiver: BroadcastReceiver
    private lateinit var locationAvailabilityChangeReceiver: BroadcastReceiver
    private lateinit var actionCompleteReceiver: BroadcastReceiver
    private lateinit var searchActivityContract: ActivityResultLauncher<Intent>
    private lateinit var loginReminderActivityContract: ActivityResultLauncher<Intent>
    private lateinit var aiChatActivityContract: ActivityResultLauncher<Intent>

    private fun showConfirmationDeleteLocation(listCount: Int) {
        viewModel.showConfirmationDeleteLocation(listCount)
    }

    internal fun showTopToast(toastType: TopToastType) {
        viewModel.showTopToast(toastType)
    }

    private fun onLocationErrorClicked() {
        viewModel.handleIntent(Action.LocationErrorClicked(getLocationStatus(this)))
    }

    private fun showStatusBanner(isVisible: Boolean) {
        viewModel.showStatusBanner(isVisible)
    }

    /**
     * The unread dot follows every update, but the banner animation runs once per install. The
     * flag is set before the update, so a second call never animates again.
     */
    private fun showNotificationBanner(notificationDotUiModel: NotificationDotUiModel) {
        viewModel.handleIntent(Action.SetNotificationUnreadVisibility(notificationDotUiModel.isVisible))
        if (!prefsManager.hasShownPendingAnim) {
            prefsManager.hasShownPendingAnim = true
            viewModel.updateNotificationBanner(notificationDotUiModel)
        }
    }

    /**
     * Only the two shortcut actions pass their extras on to the flow manager. Any other action, or
     * no action, leaves it untouched. The extras may be null.
     */
    private fun checkShortcutsBundle() {
        intent?.let {
            val shortcutsBundle: Bundle? = intent.extras
            val shortcutType = when (intent.action) {
                "com.elnevia.android.action.SHORTCUT_PHOTOS" -> {
                    ShortcutsFlowManager.ShortcutType.PHOTO_CAPTURE
                }

                "com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS" -> {
                    ShortcutsFlowManager.ShortcutType.SAVED_LOCATIONS
                }

                else -> {
                    null
                }
            }
            if (shortcutType != null) {
                shortcutsFlowManager.setSearchBundle(shortcutsBundle, shortcutType)
            }
        }
    }

    private fun setupClickListeners() {
        setupGpsAccuracyCloseClickListener()
    }

    /**
     * Clicks are ignored while the feature tip or congratulations overlay is visible, the same
     * rule the drawer and text search follow.
     */
    internal fun onOCRSearchClicked(){
        if (binding.featureTipLayout.visibility == View.VISIBLE) {
            return
        }
        if (binding.gratsLayout.visibility == View.VISIBLE) {
            return
        }
        viewModel.handleIntent(Action.OcrClicked)
    }

    internal fun onAiChatClicked() {
        val intent = Intent(this, AiChatActivity::class.java)
        // Null options launch with the default transition.
        val launchOptions = null
        aiChatActivityContract.launch(intent, launchOptions)
    }

    internal fun onAiImportClicked(fileExtensions: List<String>) {
        val intent = AiChatActivity.createIntent(
            this, 
            AiChatActivity.Companion.LaunchConfig.FilePicker(fileExtensions)
        )
        aiChatActivityContract.launch(intent)
    }

    internal fun onAiVoiceClicked() {
        val intent = AiChatActivity.createIntent(
            this,
            AiChatActivity.Companion.LaunchConfig.VoiceChat
        )
        aiChatActivityContract.launch(intent)
    }

    private fun onButtonSaveClicked() {
        viewModel.handleIntent(Action.ActionPanelButtonClicked())
    }

    private fun onTextSearchClicked() {
        if (binding.featureTipLayout.visibility == View.VISIBLE) {
            return
        }
        if (binding.gratsLayout.visibility == View.VISIBLE) {
            return
        }
        viewModel.handleIntent(Action.SearchBarPressed)
    }

    internal fun openAdvancedSettingsScreen() {
        IntentUtils().getAdvancedSettingsIntent(applicationContext).apply {
            startActivity(this)
        }
    }

    private fun openLocationSettingsScreen() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun setupGpsAccuracyCloseClickListener() {
        binding.gpsAccuracyLayout.setCloseClickListener {
            binding.gpsAccuracyLayout.visibility = View.GONE
        }
    }

    /**
     * These are local broadcasts, so only senders in this process reach them. The filter strings
     * must match the senders' actions exactly.
     */
    private fun initReceivers() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            ocrSearchResultReceiver,
            IntentFilter("com.elnevia.android.action.ACTION_SCAN_SEARCH_CLICK")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            actionCompleteReceiver,
            IntentFilter("actionComplete")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            locationAvailabilityChangeReceiver,
            IntentFilter("W3WApplication.LOCATION_AVAILABILITY_CHANGE_ACTION")
        )
    }

    /**
     * If the chosen secondary dialect's language is not available in the SDK, it is dropped. The
     * address display falls back to NONE only when it was set to show that secondary address, so
     * other display choices are kept.
     */
    private fun checkSecondaryDialectAvailability() {
        val secondaryDialect = W3wSDKModel.secondaryDialect ?: return
        val secondaryDialectLanguageCode = secondaryDialect.localeLanguageCode()
        if (!W3wSdk.getInstance()
                .isLanguageAvailable(secondaryDialectLanguageCode)) {
            W3wSDKModel.secondaryDialect = null
            if (getDisplaySettingsOption(prefsManager) == ElneviaPreferencesOption.SECONDARY_ADDRESS) {
                // The preference stores the enum ordinal, so reordering
                // ElneviaPreferencesOption changes what saved values mean.
                prefsManager.setSelectedDisplayData(ElneviaPreferencesOption.NONE.ordinal)
            }
        }
    }

    /**
     * The reminder shows only when the startup flow is unfinished and nobody is logged in. A
     * logged-in user never sees it, even on a first run.
     */
    private fun checkNeedToShowLoginReminderScreen() {
        if (!prefsManager.isStartupFlowCompleted() && !userManager.isUserLoggedIn()) {
            val intent = Intent(this, LoginReminderActivity::class.java)
                .putExtra("IS_FROM_BEFORE_TUTORIAL", true)
            loginReminderActivityContract.launch(intent)
        }
    }

    internal fun handleIntentData() {
        // Every intent's action goes to the shortcut helper, whether or not it carries deep-link
        // data.
        ShortcutHelper.getInstance(this).handleIntentAction(intent?.action)
        if (null != intent && intent.getBooleanExtra("MainConstants.FIREBASE_DEEP_LINK", false)) {
            handleFirebaseDynamicLinks()
        }
        // A deep link passed as a string extra wins over the intent's own data URI. A missing or
        // null extra gives no URI, even if data is set.
        val intentData: Uri? = if (intent?.hasExtra("MainConstants.W3W_DEEPLINK_DATA") == true) {
            intent.getStringExtra("MainConstants.W3W_DEEPLINK_DATA")
                ?.let { value -> Uri.parse(value) }
                ?: run { null }
        } else {
            intent?.data
        }

        // Only a non-null URI reaches the view model. Intents without link data add nothing here.
        if (null != intentData) {
            Timber.tag("RichContentDebug").d("MainViewModelNew > handleIntentData $intentData")
            viewModel.handleIntent(Action.IntentDataReceived(intentData))
        }
        // clear the deep link data from the intent after consuming it to avoid it getting consumed again
        Handler(Looper.getMainLooper()).postDelayed({
            clearPushOrBranchData()
        }, 500L)
    }

    internal fun clearPushOrBranchData() {
        intent.apply {
            removeExtra("MainConstants.FIREBASE_DEEP_LINK")
            removeExtra("MainConstants.W3W_DEEPLINK_DATA")
            data = null
        }
    }

    private fun handleFirebaseDynamicLinks() {
        val handler = FirebaseDynamicLinksHandlerImpl()
        handler.handleFirebaseDynamicLinks(this)
    }

    /**
     * All three view models come from the same factory and are scoped to this activity, so they
     * live through configuration changes. onInit gets network, location and data URI before any
     * observer is attached.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
        actionPanelViewModel =
            ViewModelProvider(this, viewModelFactory).get(ActionPanelViewModel::class.java)
        drawerMenuViewModel =
            ViewModelProvider(this, viewModelFactory).get(DrawerMenuViewModel::class.java)

        viewModel.onInit(
            hasNetworkAvailable(applicationContext),
            getLocationStatus(this),
            this.intent?.data
        )

        viewModel.sendFirebaseRegistrationToken()

        observeGoToMyLocations()

        observeGoToMyLists()

        observeDeepLinksLiveData()

        observeSkeletonAnimationLiveData()

        observeShowUsageCongratsLiveData()

        observeDashboardDelegateLiveData()

        observePendingListsLiveData()

        observeWaitForListSyncLiveData()

        observeBackToListLiveData()

        observeSaveUnavailableErrorLiveData()

        observeChangeListsLiveData()

        observeOpenAddNoteScreenLiveData()

        observeReadAloudLiveData()

        observeShareLocationLiveData()

        observeOnSavedAddressLiveData()

        observeOnHideLabelViewLiveData()

        observeShowDeleteConfirmationLiveData()

        observeShowVolumeWarningLiveData()

        observeNetworkConnection()

        observeDrawerMenuEvent()

        observeUiEvent()
    }

    /**
     * The screen is launched first, then the event is logged. OCR logs first.
     */
    internal fun openSearchScreen(lastKnownLocation: W3WCoordinates?) {
        searchActivityContract.launch(
            searchActivityProvider.createIntent(this, lastKnownLocation)
        )
        viewModel.logOpenSearchEvent()
    }

    internal fun openOcrScanScreen(lastKnownLocation: W3WCoordinates?) {
        viewModel.logOpenOcrEvent()
        val animateBottomUpAnim = ActivityOptionsCompat.makeCustomAnimation(
            this,
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom_fast
        )
        val intent =
            ocrActivityProvider.createIntent(this, lastKnownLocation)
        // The OCR screen reuses the search launcher, so its result is handled by the same callback
        // as a text search.
        searchActivityContract.launch(intent, animateBottomUpAnim)
    }

    internal fun openTakePhotoScreen(address: String) {
        val intent = Intent(this, TakePhotoActivity::class.java)
        intent.putExtra("THREE_WORD_ADDRESS_PARAM", address)
        // SINGLE_TOP with CLEAR_TOP reuses an existing TakePhotoActivity and removes activities
        // above it, so repeated taps don't stack copies.
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Receivers are registered on every start, not once in onCreate.
     */
    override fun onStart() {
        super.onStart()
        initReceivers()
    }

    companion object {

        private fun handleHomeScreenAction(
            activity: MainActivity,
            coroutineScope: CoroutineScope,
            drawerState: DrawerState,
        ) {
            // The back-to-list control is hidden on every home action, even when an overlay stops
            // the drawer from opening.
            activity.viewModel.handleIntent(Action.HideBackToList)

            // the drawer only opens when no tip or congratulations overlay is showing
            if (activity.binding.featureTipLayout.visibility != View.VISIBLE && activity.binding.gratsLayout.visibility != View.VISIBLE) {
                activity.viewModel.handleIntent(Action.HamburgerMenuClicked)
                // open() suspends while it animates, so it runs in the given scope.
                coroutineScope.launch { drawerState.open() }
            }
        }
    }

}
