/*
 * Hosts the main map screen, driven by MainViewModelNew: the activity turns taps, activity
 * results, broadcasts and permission answers into view-model calls, and the view model replies
 * through LiveData that the activity observes to navigate, show overlays, run onboarding steps,
 * open or close the drawer and draw the callout line. In onCreate the order matters: Dagger
 * injection runs before super.onCreate, the binding is inflated before listeners touch views, and
 * setupViewModel assigns viewModel before anything calls it. Result callbacks and action objects
 * hold this activity and read its viewModel and binding only when invoked. Activity-result
 * launchers are registered during construction, before the activity reaches STARTED. On each
 * resume, Wear OS nodes and capability are queried and the first node found is reported to the
 * view model.
 */
package com.elnevia.android.ui.main.refactor

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.WindowManager
import androidx.core.view.WindowCompat
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Wearable
import com.elnevia.android.databinding.ActivityMainNewBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerLaunchComponent
import com.elnevia.android.di.factory.ViewModelFactory
import com.elnevia.android.locationhandler.LocationHandler
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.settings.distance.DistanceSettingsChecker
import com.elnevia.android.ui.map.PhotosFlowManager
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.map.manager.ShortcutsFlowManager
import com.elnevia.android.ui.map.uimodels.OnboardingStateModel
import com.elnevia.android.ui.onboarding.OnboardingHandler
import com.elnevia.android.ui.voicesearch.VoiceSearchFragment
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils
import com.elnevia.android.utils.extensions.toggleLightStatusBar
import com.elnevia.android.utils.ui.AnimationsUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.handlers.FirebaseDynamicLinksHandlerImpl
import com.elnevia.android.systemconfig.data.isApproximateLocation
import com.elnevia.android.systemconfig.data.isLocationPermissionDenied
import com.elnevia.android.systemconfig.getLocationStatus
import com.elnevia.android.systemconfig.isLocationEnabled
import com.elnevia.android.ui.appshortcuts.ShortcutHelper
import com.elnevia.android.ui.main.pendingInvites.PendingInvitesActivity
import com.elnevia.android.ui.main.settings.displaySettings.DisplaySettingsOption
import com.elnevia.android.utils.IntentUtils
import com.elnevia.android.utils.extensions.getDisplaySettingsOption
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.usermanagement.login.LoginReminderActivity
import android.graphics.PointF
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnevia.android.R
import com.elnevia.android.systemconfig.network.hasNetworkAvailable
import com.elnevia.android.ui.main.locations.BundleCreator
import com.elnevia.android.ui.main.refactor.actionPanel.ActionPanelFragment
import com.elnevia.android.ui.map.data.MapViewPort
import com.elnevia.android.ui.search.SearchActivity
import com.elnevia.android.ui.search.ocr.OcrActivity
import com.elnevia.mapconnector.model.GridScreenCell
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.photos.android.camera.TakePhotoActivity
import kotlinx.coroutines.launch
import com.elnevia.android.ui.main.refactor.carousel.CarouselFragmentNew
import com.elnevia.android.utils.extensions.requestAccessibilityFocus
import com.elnevia.usermanagement.EditAccountActivity
import com.elnevia.usermanagement.login.LoginActivity
import com.fenrera.resources.utils.permission.isPermissionDenied
import com.fenrera.resources.utils.permission.isPermissionGranted
import android.Manifest
import androidx.core.view.doOnLayout
import com.elnevia.android.ui.main.settings.displaySettings.DisplaySettingsActivity
import com.elnevia.android.ui.onboarding.v4.SelectLocationUiModel
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.usermanagement.signup.SignUpActivity
import com.fenrera.resources.utils.livedata.observeNonNull
import com.fenrera.resources.utils.permission.checkAndRequestRequiredPermission
import com.fenrera.resources.utils.toast.toast
import android.view.accessibility.AccessibilityNodeInfo
import androidx.lifecycle.Observer
import com.elnevia.android.ui.map.delegate.DeepLinkAction
import com.elnevia.android.ui.onboarding.getMapBackgroundAccessibility
import com.elnevia.android.utils.DownloadAppUtils
import com.elnevia.android.utils.extensions.isUserLoggedIn
import androidx.drawerlayout.widget.DrawerLayout
import com.elnevia.android.utils.extensions.applyDefaultTopMargin
import com.elnevia.android.utils.extensions.toNotificationDotUiModel
import android.content.ActivityNotFoundException
import android.widget.Toast
import androidx.core.view.GravityCompat
import com.elnevia.android.ui.main.settings.DrawerMenuFragmentNew
import com.elnevia.android.ui.main.settings.LanguageSettingsActivity
import com.elnevia.android.ui.main.settings.waystouse.WaysToUseActivity
import com.elnevia.android.ui.richcontent.RichContentFragment
import com.elnevia.android.ui.shared.ViewSharedListActivity
import com.elnevia.android.utils.isLiteOrEnterpriseApp
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.fenrera.resources.customTabs.CustomTabActivity
import kotlinx.coroutines.delay
import com.elnevia.android.ui.map.action.SearchViewIcons
import com.elnevia.analytics.main.airship.AirshipScreen
import com.elnevia.android.ui.map.data.CurrentActionPanelAttributes
import com.elnevia.android.ui.map.data.SearchBoxAttributes
import com.elnevia.android.ui.onboarding.getMapAccessibilityState
import com.elnevia.android.ui.onboarding.toOnboardingUiModel
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType
import com.elnevia.mapmodel.utils.OnboardingState
import com.fenrera.resources.utils.livedata.observeNonNullSingleEvent
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.elnevia.android.ui.map.MapFragmentNew
import com.elnevia.android.ui.voicesearch.W3WVoiceSearchProviderResult
import com.elnevia.android.utils.CrashlyticsLogger
import com.elnevia.android.utils.extensions.findClosestVertex
import com.elnevia.android.utils.extensions.getLowerLeftPoint
import com.elnevia.android.utils.extensions.getLowerRightPoint
import com.elnevia.android.utils.scheduler.AccuracyBannerScheduler
import com.elnevia.sdkwrapper.W3wData
import com.google.android.gms.wearable.CapabilityInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Log tag at file level; the companion object declares the same value, so log output is the same
 * whichever of the two the class body resolves.
 */
private const val TAG = "MainActivityNew"

/**
 * Main screen of the app, backed by [MainViewModelNew].
 */
class MainActivityNew : BaseActivity(),
    ApplicationProvider, MapCompassMarginProvider, MapViewPortProvider,
    VoiceSearchFragment.OnVoiceResultCallback,
    CapabilityClient.OnCapabilityChangedListener {

    /**
     * Assigned in setupViewModel during onCreate. Result callbacks and action objects read it
     * through the activity, so any use before onCreate throws
     * UninitializedPropertyAccessException; onRequestPermissionsResult checks isInitialized for
     * that reason.
     */
    internal lateinit var viewModel: MainViewModelNew

    /**
     * Cancellation handler handed to the SearchResultCallback built in init; that callback stores
     * the value this field holds at the moment it is constructed.
     */
    private var onSearchCancelledLambda: ((data: Intent?) -> Unit)? = null
    /**
     * These four are filled in init with action objects that wrap this activity. Building them
     * reaches no view-model code, which only runs when they are invoked, so creating them before
     * onCreate does not touch the lateinit viewModel.
     */
    private var onUsageCongratsContinueLambda: (() -> Unit)? = null
    private var onUsageCongratsDismissedLambda: (() -> Unit)? = null
    private var onOnboardingSkipLambda: (() -> Unit)? = null
    private var onOnboardingDismissLambda: (() -> Unit)? = null

    /**
     * Runs during construction, before onCreate. registerForActivityResult must be called before
     * the activity is STARTED, and calls made here meet that rule.
     */
    init {
        // Its callback only reads result.resultCode and ignores every result.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityContractResultCallback<ActivityResult>()
        )
        // On RESULT_OK this forwards the result extras to onSearchResultReceived; on
        // RESULT_CANCELED it invokes the cancellation handler captured at construction, if there
        // is one.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), SearchResultCallback<ActivityResult>(
                onSearchCancelledLambda,
                this
            )
        )
        // On RESULT_OK this calls performLogout only when the boolean extra "UserLoggedOut" is
        // true. A missing intent or extra counts as false. A null handler means cancellations are
        // ignored.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), LogoutResultCallback<ActivityResult>(
                null,
                this
            )
        )
        // On RESULT_OK the whole data intent, which may be null, goes to handleShareListIntent.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ShareListResultCallback<ActivityResult>(
                null,
                this
            )
        )
        // On RESULT_OK, if the data has the find-address extra, the search box is clicked after
        // the scene-transition delay. Otherwise the extras take the normal search-result path.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), SavedLocationResultCallback<ActivityResult>(
                null,
                this
            )
        )
        // Reads an int extra keyed by the DiscoverFeature class name and treats it as an enum
        // ordinal. The default of -1 means no feature is passed on. For example, 2 selects the
        // third constant, which goes to handleDashboardResult.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), DashboardResultCallback<ActivityResult>(
                null,
                this
            )
        )

        // lambda callbacks
        onOnboardingDismissLambda = OnboardingDismissAction(this)
        onOnboardingSkipLambda = OnboardingSkipAction(this)
        // The confirmed action only calls onUsageCongratsConfirmed. The closed action calls
        // onUsageCongratsClosed and then checkIfWearAppInstalled.
        onUsageCongratsContinueLambda = UsageCongratsConfirmedAction(this)
        onUsageCongratsDismissedLambda = UsageCongratsClosedAction(this)
    }

    /**
     * Shared entry point for search, OCR and saved-location results. A null bundle, from a missing
     * data intent or missing extras, does nothing. A non-null bundle follows the same path as the
     * OCR broadcast and the shortcut bundle.
     */
    internal fun onSearchResultReceived(bundle: Bundle?) {
        bundle?.apply {
            // The bundle is the apply receiver here, so `this` refers to the Bundle and not to the
            // activity.
            handleSearchBarResult(this)
        }
    }

    /**
     * Not injected. It is built in setupLocationHandler during onCreate and read by the
     * notification click and getLastKnownLocation.
     */
    lateinit var locationHandler: LocationHandler

    @Inject
    lateinit var prefsManager: AppPrefsManager

    @Inject
    lateinit var addressDetailsUtils: AddressDetailsUtils

    @Inject
    lateinit var onbStateModel: OnboardingStateModel

    @Inject
    lateinit var animationsUtils: AnimationsUtils

    @Inject
    lateinit var onboardingHandler: OnboardingHandler

    @Inject
    lateinit var distanceSettingsChecker: DistanceSettingsChecker

    @Inject
    lateinit var shortcutsFlowManager: ShortcutsFlowManager

    @Inject
    lateinit var photosFlowManager: PhotosFlowManager

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Inflated in onCreate. Result callbacks outside this class reach binding.searchBoxCardView
     * through this internal field, so they require onCreate to have run.
     */
    internal lateinit var binding: ActivityMainNewBinding

    /**
     * Nullable. The deep-link handlers call it with safe calls, so while it is null the
     * ShowCurrentLocation and OpenDeepLinkLocation actions do nothing.
     */
    internal var mapController: MainController.MapNew? = null

    /**
     * Set true when the login reminder returns RESULT_OK. onSaveInstanceState writes it, and
     * checkNeedToShowLoginReminderScreen reads it back, so the reminder is not launched again
     * after the activity is recreated.
     */
    private var isBackFromLoginScreen = false

    /**
     * Lazy, so the Wearable clients are created only on first access.
     */
    private val capabilityClient by lazy {
        Wearable.getCapabilityClient(this)
    }
    private val nodeClient by lazy {
        Wearable.getNodeClient(this)
    }

    companion object {
        /**
         * Milliseconds that delaySceneTransitionAnimation waits before it simulates a click on a
         * view.
         */
        const val DELAY_MAKE_SCENE_TRANSITION_ANIMATION: Long = 500

        /**
         * Saved-state key. onSaveInstanceState writes the same text as a literal, so both places
         * must change together.
         */
        const val KEY_IS_BACK_FROM_LOGIN = "KEY_IS_BACK_FROM_LOGIN"

        /**
         * Passed to checkAndRequestRequiredPermission for the camera. The answer comes back
         * through onRequestPermissionsResult as requestCode and is forwarded to the view model.
         */
        private const val REQUEST_CODE_FOR_CAMERA_PERMISSION = 100

        private const val TAG = "MainActivityNew"
        /**
         * Capability name queried in checkIfWearHasApp. enableCapabilityListener and onPause use
         * the same text as a literal when they add and remove the listener.
         */
        private const val WEAR_APP_CAPABILITY = "w3w_android_main_wear_app"
    }

    /**
     * Shared by openSearchScreen and openOcrActivity, so both screens report through one launcher.
     * Results carrying data with a cancel outcome reach onSearchCancelled.
     */
    private val searchActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        registerActivityDataContract({ result -> onSearchCancelled(result) }, this)
    )

    /**
     * On RESULT_OK this calls handleOnLogin. goToLoginReminder also launches through this
     * launcher, so a reminder opened from a deep link or LiveData does not set
     * isBackFromLoginScreen.
     */
    private val loginActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            viewModel.handleOnLogin()
        }
    }

    private val editAccountActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        registerActivityDataContract(null, this)
    )

    private val viewSharedListActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        registerActivityDataContract(null, this)
    )

    private val myListsActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        registerActivityDataContract(null, this)
    )

    private val signUpActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        registerActivityContract()
    )

    /**
     * Used only by the startup reminder check. The flag is set before handleOnLogin, so a later
     * recreation reads true and skips the reminder.
     */
    private val loginReminderActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            isBackFromLoginScreen = true
            viewModel.handleOnLogin()
        }
    }

    private val waysToUseActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        registerActivityDataContract(null, this)
    )

    /**
     * Receives the local broadcast registered in initReceivers. Non-null extras follow the same
     * path as search results, and an intent without extras is ignored.
     */
    private val ocrSearchResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.extras?.let {
                handleSearchBarResult(it)
            }
        }
    }

    /**
     * Launched from checkNotificationsPermission. The granted boolean goes straight to the view
     * model.
     */
    private val notificationsPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        viewModel.onNotificationsPermissionResult(isGranted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Builds the launch component on top of the app subcomponent and injects this activity. It
        // comes before super.onCreate so that every @Inject field exists for the steps below.
        DaggerLaunchComponent.builder().plus(AppInjectHelper.provideSubComponent(this)).build().inject(this)
        fixSamsungDarkModeIssue()

        super.onCreate(savedInstanceState)
        hideSystemUi()
        // Runs before anything else reads the launch intent's action, and stores the shortcut
        // bundle for later use when the map is ready.
        checkShortcutsBundle()

        // The binding must exist before any setup method below touches views.
        binding = ActivityMainNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        distanceSettingsChecker.checkDistanceSeparators(this)

        // The location handler is created before the view model. getLastKnownLocation and the
        // notification click read it later.
        setupLocationHandler()
        setupClickListeners()
        // Assigns viewModel and registers every observer. All calls from here on depend on it.
        setupViewModel()
        viewModel.setRichContentFlag(false)

        setupNavigationDrawer()
        setupOnboardingView()
        checkSecondaryDialectAvailability()
        setInitialCrashlyticsEvents()

        //logic to decide to or not to show an onboarding/login reminder screen
        handleIntentData()
        handleChangeLocationIntent(intent)
        // Passes the saved state so that a restored isBackFromLoginScreen can suppress the
        // reminder.
        checkNeedToShowLoginReminderScreen(savedInstanceState)
        setupSearchBoxLayoutListener()
        setupCloseSelectPhotoLocationClick()
        viewModel.checkWearOsStartCounter()
    }

    /**
     * Both branches make the status bar transparent. From Android P the content is drawn behind
     * the system bars with setDecorFitsSystemWindows(false). Below P the translucent flag is
     * cleared and bar-background drawing is enabled instead. Dark status-bar icons are used only
     * for the normal map type with dark mode off.
     */
    private fun hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.statusBarColor = Color.TRANSPARENT
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            window.statusBarColor = Color.TRANSPARENT
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        toggleLightStatusBar(this, prefsManager.isNormalMap() && !prefsManager.isDarkModeOn())
    }

    /**
     * Maps a launcher shortcut action to its shortcut type and hands the intent extras to the shortcuts flow.
     */
    private fun checkShortcutsBundle() {
        // Only the three listed shortcut actions map to a type. Any other or null action yields
        // null, so nothing is stored. The stored bundle is consumed when onMapReadyLiveData fires.
        intent?.let { intent ->
            when(intent.action) {
                "com.elnevia.android.action.SHORTCUT_VOICE_SEARCH" -> {
                    ShortcutsFlowManager.ShortcutType.VOICE_SEARCH
                }
                "com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS" -> {
                    ShortcutsFlowManager.ShortcutType.SAVED_LOCATIONS
                }
                "com.elnevia.android.action.SHORTCUT_PHOTOS" -> {
                    ShortcutsFlowManager.ShortcutType.PHOTO_CAPTURE
                }
                else -> null
            }?.let {
                shortcutsFlowManager.setSearchBundle(intent.extras, it)
            }
        }
    }

    private fun setupLocationHandler() {
        // The handler receives the activity lifecycle and is asked for location updates right
        // away.
        locationHandler = LocationHandler(applicationContext, lifecycle).apply {
            enableLocationUpdates()
        }
    }

    /**
     * The listener lambdas call viewModel only when clicked, so they may be registered before
     * setupViewModel runs.
     */
    private fun setupClickListeners() {
        setupHamburgerMenuButtonClickListener()
        setupCloseDrawerButtonClickListener()
        setupNotificationLayoutClickListener()
        setupSearchBoxClickListener()
        setupSearchBoxLongClickListener()
        setupSearchBarOcrClickListener()
        setupSearchBarVoiceClickListener()
        setupGpsAccuracyListeners()
        setupGpsAccuracyCloseClickListener()
    }

    private fun setupHamburgerMenuButtonClickListener() {
        binding.mapHamburgerMenuButton.setOnClickListener {
            // hideBackToList runs on every tap, even when an open feature tip or congrats overlay
            // stops the drawer from being handled.
            viewModel.hideBackToList()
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
        // The first lambda opens pending invites with the current location, which may be null. The
        // second simulates a hamburger tap, so the same overlay checks apply.
        binding.notificationLayout.setClickListeners({
            val intent = Intent(this, PendingInvitesActivity::class.java)
            intent.putExtra("currentLocation", locationHandler.userLocationLatLng)
            startActivity(intent)
        }, {
            binding.mapHamburgerMenuButton.callOnClick()
        })
    }

    private fun setupSearchBoxClickListener() {
        binding.searchBoxCardView.setOnClickListener {
            // Taps are ignored while a feature tip or the congrats layout is visible, or while
            // onboarding has disabled the search bar.
            if (binding.featureTipLayout.visibility != View.VISIBLE && binding.gratsLayout.visibility != View.VISIBLE && !onbStateModel.isSearchBarDisabled) {
                viewModel.onSearchBarPressed()
            }
        }
    }

    private fun setupGpsAccuracyListeners() {
        // The checks run in order. With location services off, the system location settings open
        // and nothing else happens. Approximate location logs an event and opens advanced
        // settings. A denied permission opens advanced settings. Otherwise the accuracy detail
        // layout is shown. The second lambda hides the warning sign.
        binding.mapGpsAccuracyTextView.setListeners({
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

    /**
     * Returning false when blocked leaves the long press unconsumed. Unlike the tap, this check
     * does not look at the congrats layout.
     */
    private fun setupSearchBoxLongClickListener() {
        binding.searchBoxCardView.setOnLongClickListener {
            if (binding.featureTipLayout.visibility == View.VISIBLE || onbStateModel.isSearchBarDisabled) {
                false
            } else {
                viewModel.onSearchBarLongPressed()
                // Returning true marks the long press as consumed, so no tap follows it.
                true
            }
        }
    }

    /**
     * Called from every onStart. It listens only for the scan-search local broadcast.
     */
    private fun initReceivers() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            ocrSearchResultReceiver,
            IntentFilter("com.elnevia.android.action.ACTION_SCAN_SEARCH_CLICK")
        )
    }

    /**
     * If the stored secondary dialect's language is no longer available, it is cleared. When the
     * display option was SECONDARY_ADDRESS, the option falls back to NONE, stored by its ordinal.
     * With no secondary dialect the whole expression is null and nothing changes.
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
        // A value in saved state wins. A null bundle or missing key keeps the current field value.
        isBackFromLoginScreen =
            savedInstanceState?.getBoolean(KEY_IS_BACK_FROM_LOGIN)
                ?: isBackFromLoginScreen
        // The reminder opens only when onboarding is still required and the user has not just come
        // back from the login screen.
        if (prefsManager.isOnboardingRequired && !isBackFromLoginScreen) {
            val intent = Intent(this, LoginReminderActivity::class.java)
            intent.putExtras(
                bundleOf(
                    "IS_FROM_BEFORE_TUTORIAL" to true
                )
            )
            // The intent action is cleared before launching.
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
        // An explicit deep-link string extra takes priority over intent.data. When neither exists
        // nothing is sent to the view model.
        uri?.let {
            Log.d("RichContentDebug", "MainViewModelNew > handleIntentData $it")
            viewModel.checkIntentData(it)
        }

        // clear data
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 500 ms later on the main looper, so the extras stay readable for code that
            // looks at the intent in that time. Removing them stops a later handleIntentData call
            // from processing the same link again.
            clearPushOrBranchData()
        }, 500)
    }

    /**
     * Changes the activity's current intent in place, removing both link extras and its data URI.
     */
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
            // Like the voice icon below, this is ignored while onboarding runs or an overlay is
            // visible. hideBackToList is still called first.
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

    /**
     * Redraws the callout line when the search box height changes.
     */
    private fun setupSearchBoxLayoutListener() {
        // Redraws only after an earlier layout exists, with non-zero old top and bottom, and only
        // when the bottom edge actually moved while the callout is visible. For example, a bottom
        // that goes from 180 to 220 triggers a redraw, while the first layout with old values of 0
        // does not.
        binding.searchBoxCardView.addOnLayoutChangeListener { _, _, _, _, bottom, _, oldTop, _, oldBottom ->
            if (oldTop != 0 && oldBottom != 0 && oldBottom != bottom) {
                if (isRedrawCallout()) {
                    viewModel.triggerCalloutLine()
                }
            }
        }
    }

    /**
     * Set the initial position of the Selection panel once the searchbox is laid out.
     */
    private fun setupPhotosSelectLocationView(insetsTop: Int) {
        // The initial offset is the search box bottom minus the top system-bar inset; for example,
        // 300 − 72 gives 228. If the box is not measured yet, a one-shot listener removes itself
        // and applies the same formula after layout.
        binding.searchBoxCardView.also { view ->
            if (view.isLaidOut && !view.isLayoutRequested) {
                binding.selectLocationLayout.setInitialState(view.bottom - insetsTop)
            } else { // view is not properly measured and laid out yet
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        binding.selectLocationLayout.setInitialState(binding.searchBoxCardView.bottom - insetsTop)
                    }
                })
            }
        }
    }

    private fun setupCloseSelectPhotoLocationClick() {
        binding.selectLocationLayout.setOnBackClickListener {
            // Back on the selection panel resumes the photos flow with no address passed.
            photosFlowManager.resumeFlow(this@MainActivityNew)
        }
    }

    private fun setupViewModel() {
        // The factory-backed provider returns the same view-model instance across configuration
        // changes.
        viewModel =
            ViewModelProvider(this, viewModelFactory)[MainViewModelNew::class.java]

        val networkAvailable = applicationContext.hasNetworkAvailable()
        val locationStatus = getLocationStatus()

        val defaultListName = getString(R.string.search_bar_notification_default_list)
        // The view model is seeded with network state, location status, the localized default list
        // name and the launch URI, which may be null.
        viewModel.onInit(
            networkAvailable,
            locationStatus,
            defaultListName,
            intent.data
        )
        viewModel.sendFirebaseRegistrationToken()
        // Every observer uses this activity as lifecycle owner, so each one stops on destroy and
        // receives the latest value again after recreation.
        observeOnPermissionsResultLiveData()
        observeOnBackPressedLiveData()
        observeToggleBackgroundAccessibilityLiveData()
        observeToggleActionPanelAccessibilityLiveData()
        observeOpenCarouselScreenLiveData()
        observeHideCalloutLineLiveData()
        observeSearchBarAccessibilityLiveData()
        observeGoToLoginLiveData()
        observeOnPhotoModeLiveData()
        observeOnOcrModeLiveData()
        observeOnVoiceModeLiveData()
        observeGoToEditAccount()
        observeGoToSignUp()
        observeShowPhotosLayoutLiveData()
        observeFeatureOcrModeLiveData()
        observeFeaturePhotoModeLiveData()
        observeGoToMyLocations()
        observeGoToMyLists()
        observeGoToLoginReminder()
        observeOpenDrawerLiveData()
        observeCloseDrawerLiveData()
        observeDrawCalloutLiveData()
        observeDrawUnderlineLiveData()
        observeLineColorChangedLiveData()
        observeDeepLinksLiveData()
        observeSkeletonAnimationLiveData()
        observeOpenPhotosLiveData()
        observeToggleAccessibilityLiveData()
        observeOnboardingLiveData()
        observeShouldShowCarouselViewLiveData()
        observeShowUsageCongratsLiveData()
        observeShowLocationPromptLiveData()
        observeOpenAdvancedSettingsLiveData()
        observeTopBannerVisibilityLiveData()
        observeGpsAccuracyTextLiveData()
        observeLocationActiveLiveData()
        observeOnMapTypeChangedLiveData()
        observeOpenSearchScreenLiveData()
        observeOpenOcrScanScreenLiveData()
        observeOpenVoiceSearchScreenLiveData()
        observeSearchLongTapLiveData()
        observeSearchLoadingLiveData()
        observeSearchViewTextLiveData()
        observeShouldShowSearchIconsLiveData()
        observeDefaultNearestLocationLiveData()
        observeDashboardDelegateLiveData()
        observeOnMapReadyLiveData()
        observeDefaultMapState()
        observePendingListsLiveData()
        observeWaitForListSyncLiveData()
        observeRichContentActionLiveData()
        observeWearOSPromptLiveData()
        observeNotificationsPermissionLiveData()
    }

    /**
     * A non-empty jsonResult comes from voice search and sets the voice-search action. The default
     * empty string leaves the action null. The search box is the shared element, named "search",
     * for the transition.
     */
    private fun openSearchScreen(jsonResult: String = "") {
        val bundle = BundleCreator.createSearchActivityBundle(
            jsonResult = jsonResult,
            currentLocation = getLastKnownLocation(),
            isOnboardingRunning = onbStateModel.isOnboardingRunning()
        )
        val action = if (jsonResult.isNotEmpty()) {
            "com.elnevia.android.action.ACTION_ONB_VOICE_SEARCH"
        } else {
            null
        }

        val options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                binding.searchBoxCardView,
                "search"
            )
        val searchIntent = Intent(this, SearchActivity::class.java)
        bundle?.let { searchIntent.putExtras(it) }
        searchIntent.action = action
        searchActivityContract.launch(searchIntent, options)
        viewModel.logOpenSearchEvent()
    }

    /**
     * The live location from the handler comes first. Otherwise the stored pair from preferences
     * is destructured into a LatLngLocation. If both are absent the result is null.
     */
    private fun getLastKnownLocation(): LatLngLocation? =
        locationHandler.getUserLocationLatLng()
            ?: prefsManager.getCurrentUserLocation()
                ?.let { (lat: Double, lng: Double) -> LatLngLocation(lat, lng) }

    /**
     * OCR results go through searchActivityContract, so they are handled exactly like typed
     * searches.
     */
    private fun openOcrScanScreen() {
        viewModel.logOpenOcrEvent()
        val bundle = BundleCreator.createOcrActivityBundle(getLastKnownLocation())
        val options =
            ActivityOptionsCompat.makeCustomAnimation(
                this,
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom_fast
            )
        openOcrActivity(bundle, options)
    }

    private fun openOcrActivity(bundle: Bundle?, options: ActivityOptionsCompat) {
        with(Intent(this, OcrActivity::class.java)) {
            bundle?.let { putExtras(it) }
            action = null
            searchActivityContract.launch(this, options)
        }
    }

    private fun openTakePhotoScreen() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing TakePhotoActivity on the stack instead of
        // creating another one. The current address text is passed along.
        val intent = Intent(this, TakePhotoActivity::class.java).apply {
            putExtra(
                "THREE_WORD_ADDRESS_PARAM",
                binding.searchBarLayout.getCurrentThreeWordAddress()
            )
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
    }

    /**
     * The compass top margin follows the hamburger button's top, so moving that button for the
     * banner also moves the compass.
     */
    override fun getCompassTopMargin(): Int = binding.mapHamburgerMenuButton.top

    /**
     * The root rectangle covers the whole layout. The map rectangle runs from the search box
     * bottom to the root height minus the action panel height. For example, with a root height of
     * 2000, a panel of 600 and a search bottom of 250, it spans 250 to 1400.
     */
    override fun getMapViewPort(): MapViewPort {
        val rootViewRect = binding.rootLayout.let {
            GridScreenCell(
                PointF(it.left.toFloat(), it.top.toFloat()),
                PointF(it.right.toFloat(), it.top.toFloat()),
                PointF(it.right.toFloat(), it.bottom.toFloat()),
                PointF(it.left.toFloat(), it.bottom.toFloat()),
            )
        }
        val actionPanelHeight =
            (binding.actionPanelFragment.getFragment<ActionPanelFragment>()).getActionPanelHeight()
        val mapViewRect = binding.rootLayout.let {
            val top = binding.searchBoxCardView.bottom
            val bottom = it.height - actionPanelHeight

            GridScreenCell(
                northWest = PointF(it.left.toFloat(), top.toFloat()),
                northEast = PointF(it.right.toFloat(), top.toFloat()),
                southEast = PointF(it.right.toFloat(), bottom.toFloat()),
                southWest = PointF(it.left.toFloat(), bottom.toFloat())
            )
        }

        return MapViewPort(mapViewRect, rootViewRect, actionPanelHeight)
    }

    /**
     * The receiver is registered on each start.
     */
    override fun onStart() {
        super.onStart()
        initReceivers()
    }

    override fun onResume() {
        super.onResume()
        // The view model is told about the resume before Wear discovery starts.
        viewModel.onResume()
        enableCapabilityListener()
    }

    /**
     * Discovery runs only until the Wear popup has been shown once. Inside the coroutine the two
     * suspend calls run one after the other, so the node query finishes before the capability
     * query starts.
     */
    private fun enableCapabilityListener() {
        if (!prefsManager.getDidShowWearOsPopup()) {
            Wearable.getCapabilityClient(this).addListener(
                this,
                "w3w_android_main_wear_app"
            )
            // init node task
            lifecycleScope.launch {
                findAllNodes()
                checkIfWearHasApp()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen hides the back-to-list affordance. The capability listener added in
        // onResume is removed.
        viewModel.hideBackToList()
        // disable capability check
        Wearable.getCapabilityClient(this).removeListener(
            this,
            "w3w_android_main_wear_app"
        )
    }

    /**
     * Only the select-photo-location extras of the new intent are handled here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleChangeLocationIntent(intent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Window insets are read here because rootWindowInsets is null until the decor view is
        // attached.
        checkAndApplyInsets()
    }

    @Suppress("DEPRECATION")
    private fun checkAndApplyInsets() {
        // Below Android R the drawer's navigation view is padded by the system-bar top and bottom
        // insets. On every API level the photo selection panel is positioned using the top inset.
        // If there are no insets yet, nothing happens.
        window?.decorView?.rootWindowInsets?.let { windowInsets ->
            val wic =
                WindowInsetsCompat.toWindowInsetsCompat(windowInsets).getInsets(
                    WindowInsetsCompat.Type.systemBars()
                )

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                binding.navigationView.apply {
                    setPadding(paddingLeft, paddingTop + wic.top, paddingRight, paddingBottom + wic.bottom)
                }
            }

            setupPhotosSelectLocationView(wic.top)
        }
    }

    //region ONLY FOR LOCATION FOR PHOTO FEATURE
    private fun handleChangeLocationIntent(intent: Intent?) {
        // Only intents flagged for photo location selection continue. The edit flag, preview URI
        // and manual address are passed to the photos flow.
        if (intent?.getBooleanExtra("SELECT_LOCATION_FOR_PHOTO_PARAM", false) == true) {
            val isEditPhoto = intent.getBooleanExtra("EditPhotoActivity.isEditPhoto", false)
            val previewUri =
                intent.getParcelableExtra("SELECT_LOCATION_PHOTO_URI_PARAM") as Uri?
            val manualThreeWordAddress =
                intent.getStringExtra("THREE_WORD_ADDRESS_PARAM")
            handleSelectPhotoLocation(previewUri, isEditPhoto, manualThreeWordAddress)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results may arrive before the view model has been set up
        if (::viewModel.isInitialized) {
            viewModel.handleOnRequestPermissionsResult(requestCode, grantResults)
        }
    }

    private fun observeOnPermissionsResultLiveData() {
        // The event carries the permission name, the grant results and two callbacks. A granted
        // permission runs the positive callback. Denied results run the negative one with the
        // rationale flag. If neither case applies, nothing runs.
        viewModel.onPermissionsResultLiveData.observe(this) { (permissionName, grantResults, positiveCallback, negativeCallback) ->
            when {
                isPermissionGranted(permissionName) -> {
                    positiveCallback.invoke()
                }
                grantResults.isPermissionDenied() -> {
                    negativeCallback.invoke(shouldShowRequestPermissionRationale(permissionName))
                }
            }
        }
    }

    private fun observeOnBackPressedLiveData() {
        // Runs the same back chain as a hardware back press.
        viewModel.onBackPressedLiveData.observe(this) { onBackPressed() }
    }

    private fun observeToggleBackgroundAccessibilityLiveData() {
        viewModel.toggleBackgroundAccessibilityLiveData.observe(this, ::toggleBackgroundAccessibility)
    }

    private fun observeToggleActionPanelAccessibilityLiveData() {
        viewModel.toggleActionPanelAccessibilityLiveData.observe(this, ::toggleActionPanelAccessibility)
    }

    private fun observeOpenCarouselScreenLiveData() {
        // Slides the carousel in over the container and adds it to the back stack, so back removes
        // it. commitAllowingStateLoss avoids an exception when the event arrives after state was
        // saved.
        viewModel.openCarouselScreenLiveData.observe(this) {
            val transaction = supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_in_bottom, R.anim.slide_out_top,
                    R.anim.slide_in_bottom, R.anim.slide_out_top
                )
                replace(binding.fragmentContainerLayout.id, CarouselFragmentNew())
                addToBackStack(null)
            }
            transaction.commitAllowingStateLoss()
            binding.fragmentContainerLayout.visibility = View.VISIBLE
        }
    }

    private fun observeHideCalloutLineLiveData() {
        viewModel.hideCalloutLineLiveData.observe(this) {
            // Only true hides the line. False leaves it as it is.
            if (it)
                hideCalloutLine()
        }
    }

    private fun observeSearchBarAccessibilityLiveData() {
        viewModel.requestSearchBarAccessibilityLiveData.observe(this) {
            if (it == true) {
                // Moves accessibility focus to the address text view when asked.
                requestAccessibilityFocus(binding.searchBarLayout.mapThreeWordAddressTextView)
            }
        }
    }

    private fun observeGoToLoginLiveData() {
        viewModel.goToLoginLiveData.observe(this) {
            it?.let {
                goToLogin()
            }
        }
    }

    private fun goToLogin() {
        loginActivityContract.launch(Intent(this, LoginActivity::class.java))
    }

    private fun observeOnPhotoModeLiveData() {
        // The emitted value is the permanently-denied flag for the camera. Photo and OCR differ
        // only in isOCRPermissionRequest.
        viewModel.onPhotoModeLiveData.observe(this) {
            it?.let {
                checkCameraPermission(isOCRPermissionRequest = false, isCameraPermissionPermanentlyDenied = it)
            }
        }
    }

    private fun observeOnOcrModeLiveData() {
        viewModel.onOcrModeLiveData.observe(this) {
            it?.let {
                checkCameraPermission(isOCRPermissionRequest = true, isCameraPermissionPermanentlyDenied = it)
            }
        }
    }

    private fun observeOnVoiceModeLiveData() {
        viewModel.onVoiceModeLiveData.observe(this) {
            it?.let {
                checkAudioRecordingPermission(it)
            }
        }
    }

    private fun observeToggleAccessibilityLiveData() {
        viewModel.toggleAccessibilityLiveData.observe(this) { enabled ->
            enabled?.let {
                toggleAccessibility(it)
            }
        }
    }

    private fun observeGoToEditAccount() {
        viewModel.goToEditAccountLiveData.observe(this) {
            it?.let {
                editAccountActivityContract.launch(Intent(this, EditAccountActivity::class.java))
            }
        }
    }

    private fun observeGoToSignUp() {
        // observeNonNull skips null emissions.
        viewModel.goToSignUpLiveData.observeNonNull(this) {
            goToSignUp()
        }
    }

    private fun observeShowPhotosLayoutLiveData() {
        // Starts photo location selection. It locks the drawer, hides the action panel and
        // hamburger, and shows the panel with a prompt chosen by the permission value. It reports
        // the done panel's offset once laid out, and centers on the user unless the flow is in
        // refine mode or precise location is permanently denied.
        viewModel.showPhotosLayoutLiveData.observe(this, { hasSystemPermission ->
            with(binding) {
                lockDrawer()
                searchBarLayout.hideHintDrawable()
                viewModel.setActionPanelVisibility(false)
                toggleHamburgerMenuVisibility(false)
                selectLocationLayout.animateVisibility(true)

                selectLocationLayout.updateUi(
                    SelectLocationUiModel(
                        if (hasSystemPermission) R.string.photos_select_square else R.string.photos_no_location_prompt
                    )
                )
                selectLocationDoneLayout.visibility = View.VISIBLE

                // Report how far the done panel sits above the bottom once it has been measured
                selectLocationDoneLayout.doOnLayout {
                    // For example, a root height of 2000 and a done panel top of 1760 report 240.
                    val h = rootLayout.height - selectLocationDoneLayout.top
                    viewModel.onActionPanelTranslationAnimated(h)
                }

                if (!photosFlowManager.isRefineLocationMode && !prefsManager.isPreciseLocationPermissionPermanentlyDenied) {
                    viewModel.handleOnMyLocationClick()
                }

                // Done resumes the photos flow with the address currently shown in the search bar.
                selectLocationDoneButton.setOnClickListener {
                    photosFlowManager.resumeFlow(
                        this@MainActivityNew,
                        searchBarLayout.mapThreeWordAddressTextView.currentAddress
                    )
                }
            }
        })
    }

    private fun observeFeatureOcrModeLiveData() {
        // The event destructures into continue and not-now callbacks, passed in that order to the
        // tip layout.
        viewModel.featureOcrModeLiveData.observe(this, { (onContinue, onNotNow) ->
            with(binding) {
                featureTipLayout.showTipLayout(
                    R.string.menu_discover_feature_scan_try_title,
                    R.string.empty,
                    R.string.txt_continue,
                    R.raw.anim_scan_3wa,
                    { onContinue() },
                    { onNotNow() }
                )
            }
        })
    }

    private fun observeFeaturePhotoModeLiveData() {
        // The tip layout runs the emitted callback when the user acts.
        viewModel.featurePhotoModeLiveData.observe(this, {
            binding.photoTipLayout.showLayout { it() }
        })
    }

    private fun goToSignUp() {
        val intent = Intent(this, SignUpActivity::class.java)
        intent.action = null
        // Launched with no options and a null action.
        signUpActivityContract.launch(intent, null)
    }

    private fun goToDisplaySettings() {
        // The location may be null, and then null latitude and longitude are passed on.
        val lastKnownLocation = lastKnownLocation
        DisplaySettingsActivity.startActivity(
            this,
            addressDetailsUtils.getPrimaryThreeWordAddress(lastKnownLocation),
            lastKnownLocation?.latitude,
            lastKnownLocation?.longitude
        )
    }

    private fun goToNotificationSettings() {
        AnalyticsEventsFactory.getInstance().logEvent("push_manage_OSsettings")
        startActivity(IntentUtils.getAppNotificationsSettingsIntent(this));
    }

    private fun observeGoToMyLists() {
        // Null events and null content are skipped. The address, position and selected list ids go
        // to goToMyLists.
        viewModel.openMyListsLiveData.observe(this, { it ->
            it?.getContentIfNotHandled()?.let { data ->
                goToMyLists(data.threeWordAddress, data.position, data.selectedLists)
            }
        })
    }

    /**
     * Waits for a location first, then hides the loading overlay shown while lists sync. It passes
     * both the user's coordinates and the selected square's screen position converted to
     * coordinates.
     */
    private fun goToMyLists(
        threeWordAddress: String,
        position: Position,
        selectedLists: LongArray
    ) {
        doWhenLocationIsAvailable { coordinates ->
            binding.loadingLayout.visibility = View.GONE
            startActivity(
                MyListsActivity.createIntent(
                    context = this,
                    coordinates = coordinates.toLatLng(),
                    addressRequiredData = AddressRequiredData(
                        coordinates = position.screenPosition.toLatLng(),
                        threeWordAddress = threeWordAddress
                    ),
                    selectedLists = selectedLists
                )
            )
        }
    }

    private fun observeGoToMyLocations() {
        // The loading overlay is hidden right away and again inside goToMyLocations. isBackToList
        // defaults to false when absent.
        viewModel.openMyLocationsLiveData.observe(this, { it ->
            it?.getContentIfNotHandled()?.let { data ->
                binding.loadingLayout.visibility = View.GONE
                goToMyLocations(
                    threeWordAddress = data?.threeWordAddress,
                    position = data?.position,
                    selectedLocationList = data?.selectedLocationList,
                    isBackToList = data?.isBackToList ?: false,
                    isFromSharedListFlow = false
                )
            }
        })
    }

    private fun goToMyLocations(
        threeWordAddress: String? = null,
        position: Position? = null,
        selectedLocationList: LocationsListUiModel? = null,
        isBackToList: Boolean = false,
        isFromSharedListFlow: Boolean = false
    ) {
        // The callback's location is turned into coordinates with toLatLng. An absent position
        // gives a null position extra.
        doWhenLocationIsAvailable { coordinates ->
            binding.loadingLayout.visibility = View.GONE
            startActivity(
                MyLocationsActivity.createIntent(
                    context = this,
                    coordinates = coordinates.toLatLng(),
                    w3wAddress = threeWordAddress,
                    position = position?.screenPosition?.toLatLng(),
                    selectedLocationList = selectedLocationList,
                    isBackToList = isBackToList,
                    isFromSharedListFlow = isFromSharedListFlow
                )
            )
        }
    }

    private fun observeGoToLoginReminder() {
        viewModel.goToLoginReminderLiveData.observeNonNull(this) {
            goToLoginReminder()
        }
    }

    /**
     * Uses the login launcher, so a RESULT_OK calls handleOnLogin without setting
     * isBackFromLoginScreen.
     */
    private fun goToLoginReminder() {
        val intent = Intent(this, LoginReminderActivity::class.java)
        intent.action = null
        loginActivityContract.launch(intent, null)
    }

    /**
     * A granted camera permission goes straight on. When not permanently denied, the value
     * returned by checkAndRequestRequiredPermission is passed to the view model along with the OCR
     * flag. Otherwise a toast tells the user that photos are not authorized.
     */
    private fun checkCameraPermission(
        isOCRPermissionRequest: Boolean,
        isCameraPermissionPermanentlyDenied: Boolean
    ) {
        if (isPermissionGranted(Manifest.permission.CAMERA)) {
            viewModel.onCameraPermissionGranted(isOCRPermissionRequest)
        } else if (!isCameraPermissionPermanentlyDenied) {
            viewModel.onCameraPermissionDenied(
                isOCRPermissionRequest,
                checkAndRequestRequiredPermission(
                    Manifest.permission.CAMERA,
                    REQUEST_CODE_FOR_CAMERA_PERMISSION
                )
            )
        } else {
            toast(R.string.photos_not_authorized)
        }
    }

    /**
     * A granted permission starts voice search at once. Otherwise a request action is prepared
     * first; the prepared action is only invoked when the user goes on through the tip or when no
     * tip is due.
     */
    private fun checkAudioRecordingPermission(isAudioPermissionPermanentlyDenied: Boolean) =
        if (isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
            viewModel.onSearchBarVoiceButtonPressed()
        } else {
            val requestAudioPermission =
                checkAndRequestRequiredPermission(Manifest.permission.RECORD_AUDIO, 101)
            if (!isAudioPermissionPermanentlyDenied) {
                // While the tip is shown, accessibility and map gestures are disabled and the
                // action panel is hidden. One callback only restores them; the other also invokes
                // the permission request.
                if (prefsManager.shouldShowStartVoiceTip) {
                    toggleAccessibility(false)
                    viewModel.disableMapGestures()
                    viewModel.hideActionPanelAnimated(true)
                    binding.featureTipLayout.showTipLayout(
                        R.string.menu_discover_feature_search_with_voice_try_title,
                        R.string.empty,
                        R.string.txt_continue,
                        R.raw.anim_voice_search,
                        {
                            toggleAccessibility(true)
                            viewModel.enableMapGestures()
                        }
                    )
                    {
                        toggleAccessibility(true)
                        viewModel.enableMapGestures()
                        requestAudioPermission.invoke()
                    }
                } else {
                    // When no tip is due, the flag is set so the tip appears the next time, and
                    // the permission is requested right away.
                    prefsManager.shouldShowStartVoiceTip = true
                    requestAudioPermission.invoke()
                }
            } else {
                // A permanently denied permission only shows a toast.
                toast(R.string.voice_permission_missing)
            }
        }

    private fun observeOpenPhotosLiveData() {
        viewModel.openPhotosLiveData.observe(this, Observer {
            it?.let { openTakePhotoScreen() }
        })
    }

    private fun observeOnMapTypeChangedLiveData() {
        viewModel.onMapTypeChangedLiveData.observe(this, Observer {
            // The status bar gets light styling only when the emitted value is true and dark mode
            // is off.
            it?.let { isSatellite -> toggleLightStatusBar(isSatellite && !prefsManager.isDarkModeOn()) }
        })
    }

    private fun observeDeepLinksLiveData() {
        // Each deep-link action goes to one handler. Actions that use mapController or the drawer
        // fragment do nothing when those are null.
        viewModel.deepLinksLiveData.observe(this, Observer {
            it?.getContentIfNotHandled()?.let { deepLinkAction ->
                when (deepLinkAction) {
                    is DeepLinkAction.ShowCurrentLocation -> mapController?.goToMyLocationFromDeepLink(deepLinkAction.deepLinkKey, deepLinkAction.url)
                    DeepLinkAction.Photos -> viewModel.handleOnPhotoModeSelected(true)
                    DeepLinkAction.MyLocations -> goToMyLocations()
                    DeepLinkAction.Login -> goToLogin()
                    DeepLinkAction.SignUp -> goToSignUp()
                    is DeepLinkAction.WaysToUse -> goToWaysToUse(deepLinkAction.type)
                    is DeepLinkAction.SharedList -> goToReceiveSharedList(deepLinkAction.listId)
                    DeepLinkAction.LoginReminder -> goToLoginReminder()
                    DeepLinkAction.InternationalAddress -> DownloadAppUtils().showInternationalAppDialog(this)
                    is DeepLinkAction.Dashboard -> drawerFragment?.onViewDashboard(deepLinkAction.deepLinkValue)
                    DeepLinkAction.LanguageSettings -> goToLanguageSettings()
                    DeepLinkAction.LanguageSelect -> goToLanguageSelect()
                    is DeepLinkAction.RichContent -> openAlertScreen(deepLinkAction.url)
                    is DeepLinkAction.OpenDeepLinkLocation -> {
                        deepLinkAction.deepLinkLocationBundle.let { b ->
                            mapController?.selectDeepLinkLocation(b.location, b.language, b.address, b.isFromContentScreen)
                        }
                    }
                    DeepLinkAction.CarouselAndOnboarding -> viewModel.handleTutorialSelectedLiveData()
                    DeepLinkAction.Onboarding -> viewModel.handleTutorialSelectedLiveData(true)
                    is DeepLinkAction.OpenUrl -> goToPushUrl(deepLinkAction.url)
                    is DeepLinkAction.OpenBrowser -> openAddressInBrowser(deepLinkAction.url)
                    DeepLinkAction.DisplaySettings -> goToDisplaySettings()
                    DeepLinkAction.Notifications -> goToNotificationSettings()
                }
            }
        })
    }

    private fun observeSkeletonAnimationLiveData() {
        viewModel.showSkeletonAnimationLiveData.observe(this, Observer {
            // The emitted value is used directly as a View visibility constant.
            it?.getContentIfNotHandled()?.let { visibility ->
                binding.skeletonAnimationLayout.visibility = visibility
            }
        })
    }

    /**
     * Applies the same flag to the map background and the action panel.
     */
    private fun toggleAccessibility(accessible: Boolean) {
        toggleBackgroundAccessibility(accessible)
        toggleActionPanelAccessibility(accessible)
    }

    private fun toggleBackgroundAccessibility(accessible: Boolean) {
        if (accessible) {
            binding.mapAccessibility = getMapBackgroundAccessibility(accessible)
        } else {
            // Accessibility focus is cleared from the focused view before the map background's
            // accessibility setting is changed.
            currentFocus?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null)
            binding.mapAccessibility = getMapBackgroundAccessibility(accessible)
        }
    }

    private fun toggleActionPanelAccessibility(accessible: Boolean) {
        viewModel.handleActionPanelImportantForAccessibility(accessible)
    }

    private fun observeShowUsageCongratsLiveData() {
        viewModel.showUsageCongratsLiveData.observe(this, Observer {
            it?.getContentIfNotHandled()?.let { usageCongratsShown ->
                if (usageCongratsShown) {
                    // The congrats layout receives the callback objects and whether the user is
                    // logged in, and decides for itself whether to show.
                    binding.gratsLayout.checkIfShouldShowCongratulationsLayout(
                        UsageCongratsCallback(this),
                        UsageCongratsConfirmedAction(this),
                        UsageCongratsClosedAction(this),
                        userManager.isUserLoggedIn()
                    )
                }
            }
        })
    }

    /**
     * Registered from observeDashboardDelegateLiveData rather than directly from setupViewModel.
     * Only a true, unhandled event shows the prompt.
     */
    private fun observeShowNavigatePromptLiveData() {
        viewModel.showNavigatePromptLiveData.observe(this, Observer {
            it?.getContentIfNotHandled()?.let { navPromptShown ->
                if (navPromptShown) {
                    binding.navPromptLayout.checkIfShouldShowNavigationPopupLayout(
                        NavigatePromptSaveCallback(this),
                        NavigatePromptDismissCallback(this)
                    )
                }
            }
        })
    }

    private fun observeShowLocationPromptLiveData() {
        viewModel.showLocationPromptLiveData.observe(this, Observer { show ->
            if (show == true) {
                // Only true shows the tip. False and null are ignored.
                binding.locPromptLayout.showLocationTipLayout(LocationTipCallback(this))
            }
        })
    }

    private fun observeOpenAdvancedSettingsLiveData() {
        viewModel.openAdvancedSettingsLiveData.observe(this, Observer { openAdvancedSettings ->
            if (openAdvancedSettings == true) {
                openAdvancedSettingsScreen()
            }
        })
    }

    private fun observeTopBannerVisibilityLiveData() {
        viewModel.topBannerVisibilityLiveData.observe(this, Observer { isTopBannerVisible ->
            if (isTopBannerVisible != null) {
                // A visible top banner moves the hamburger down, and the accuracy banner is
                // realigned to it.
                adjustMapHamburgerMenuMargin(isTopBannerVisible)
            }
        })
    }

    private fun observeGpsAccuracyTextLiveData() {
        viewModel.gpsAccuracyTextViewLiveData.observe(this, Observer { gpsAccuracyModel ->
            // Hide the banner when there is no model or the banner could not be shown
            (gpsAccuracyModel?.let {
                // A null from showAccuracyBanner also falls through to the hide branch.
                binding.mapGpsAccuracyTextView.showAccuracyBanner(
                    it,
                    lifecycleScope
                )
            }) ?: hideGpsAccuracy()
        })
    }

    private fun observeLocationActiveLiveData() {
        // The location banner is shown for true. Otherwise the view model rechecks GPS accuracy.
        viewModel.locationBannerVisibilityLiveData.observe(this, Observer { isGps ->
            if (isGps) {
                binding.mapGpsAccuracyTextView.showLocationBanner()
            } else {
                viewModel.checkGpsAccuracy()
            }
        })
    }

    /**
     * The button is visible only when requested and no photos flow is running. INVISIBLE keeps its
     * layout space, so the compass margin taken from its top stays put.
     */
    private fun toggleHamburgerMenuVisibility(visible: Boolean) {
        if (visible && !getPhotosFlowManager().isPhotosFlowRunning()) {
            binding.mapHamburgerMenuButton.visibility = View.VISIBLE
        } else {
            binding.mapHamburgerMenuButton.visibility = View.INVISIBLE
        }
    }

    private fun adjustMapHamburgerMenuMargin(isTopBannerVisible: Boolean) {
        binding.mapHamburgerMenuButton.applyDefaultTopMargin(this, isTopBannerVisible.not())
        binding.mapGpsAccuracyTextView.alignTop(binding.mapHamburgerMenuButton)
    }

    private fun observePendingListsLiveData() {
        viewModel.pendingListsLiveData.observe(this, Observer {
            it?.let { binding.notificationLayout.update(it.toNotificationDotUiModel()) }
        })
    }

    private fun observeWaitForListSyncLiveData() {
        viewModel.waitForSyncLiveData.observe(this, Observer { name ->
            binding.loadingLayout.visibility = View.VISIBLE
            viewModel.shouldWaitForSync(null, null, name)
        })
    }

    private fun observeRichContentActionLiveData() {
        // Puts the new link into the deep-link extra and runs handleIntentData again, which
        // prefers that extra over intent.data. The clear happens first, so old push data is not
        // read together with the new link.
        viewModel.richContentActionLiveData.observe(this, Observer {
            val intent = intent
            clearPushOrBranchData()
            intent.putExtra("MainConstants.W3W_DEEPLINK_DATA", it)
            handleIntentData()
        })
    }

    private fun setupNavigationDrawer() {
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            // For example, an offset of 0.6 shows the close button and 0.4 hides it.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Show the close button once the drawer is more than half open
                if (slideOffset > .5) {
                    binding.closeDrawerButton.visibility = View.VISIBLE
                } else {
                    binding.closeDrawerButton.visibility = View.GONE
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                // Opening the drawer undoes lockDrawer, enabling the button and unlocking the
                // drawer.
                unlockDrawer()
            }

            override fun onDrawerClosed(drawerView: View) {
                viewModel.onDrawerClosed()
            }
        })
    }

    private fun observeOpenDrawerLiveData() {
        viewModel.openDrawerLiveData.observe(this, Observer {
            openDrawer()
        })
    }

    private fun observeCloseDrawerLiveData() {
        viewModel.closeDrawerLiveData.observe(this, Observer {
            closeDrawer()
        })
    }

    private fun observeDrawCalloutLiveData() {
        viewModel.drawCalloutLiveData.observe(this, Observer {
            // A null event or missing cell hides the callout. Otherwise the line is drawn to the
            // cell in the given color.
            if (it?.selectedCell != null) {
                drawSelectedCellCallout(it.selectedCell, it.lineColor)
            } else {
                hideCalloutLine()
            }
        })
    }

    private fun observeDrawUnderlineLiveData() {
        viewModel.drawUnderlineLiveData.observe(
            this,
        ) { drawLine ->
            drawLine?.let {
                // Null is ignored, true draws the underline and false hides it.
                if (drawLine) {
                    drawUnderline()
                } else {
                    hideUnderline()
                }
            }
        }
    }

    private fun observeLineColorChangedLiveData() {
        viewModel.lineColorChangedLiveData.observe(
            this,
        ) { lineColor ->
            lineColor?.let {
                setLineColor(lineColor)
                // Invalidating forces the callout view to redraw in the new color.
                binding.animatedPathView.invalidate()
            }
        }
    }

    private fun getDrawerFragment(): DrawerMenuFragmentNew? =
        supportFragmentManager.findFragmentById(R.id.settings_layout_frame) as DrawerMenuFragmentNew?

    private fun openAlertScreen(contentJson: String) {
        Log.d("RichContentDebug", "MainActivityNew > openAlertScreen $contentJson")

        // Slides the rich content fragment over the container and adds it to the back stack, so
        // back reaches RichContentFragment handling in onBackPressed.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.slide_in_bottom,
            R.anim.slide_out_top,
            R.anim.slide_in_bottom,
            R.anim.slide_out_top
        )
        fragmentTransaction.replace(
            R.id.fragmentContainerLayout,
            RichContentFragment.newInstance(contentJson)
        )
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commitAllowingStateLoss()

        binding.fragmentContainerLayout.visibility = View.VISIBLE

        // The skeleton is hidden 500 ms later. The coroutine belongs to lifecycleScope, so it is
        // cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            delay(500)
            viewModel.setSkeletonAnimationGone()
        }
    }

    private fun goToReceiveSharedList(sharedListId: String) {
        // The list id and the location, which may be null, are passed as extras. The action is
        // cleared before launching.
        doWhenLocationIsAvailable { location ->
            val bundle = bundleOf(
                Pair("SHARED_LIST_ID_EXTRA", sharedListId),
                Pair("currentLocation", location),
            )
            val intent = Intent(
                this@MainActivityNew,
                ViewSharedListActivity::class.java
            )
            intent.putExtras(bundle)
            intent.action = null
            viewSharedListActivityContract.launch(intent, null)
        }
    }

    private fun goToLanguageSettings() {
        // The address shown in language settings is worked out from the same location, which may
        // be null.
        doWhenLocationIsAvailable { location ->
            val address = addressDetailsUtils.getPrimaryThreeWordAddress(location)
            startActivity(
                LanguageSettingsActivity.newIntent(
                    this@MainActivityNew,
                    location?.latitude,
                    location?.longitude,
                    address,
                )
            )
        }
    }

    private fun goToLanguageSelect() {
        doWhenLocationIsAvailable { location ->
            startActivity(
                LanguageSelectorActivity.newPrimaryLanguageSelectionIntent(
                    this@MainActivityNew,
                    addressDetailsUtils.getPrimaryThreeWordAddress(location),
                )
            )
        }
    }

    /**
     * Starts a coroutine in lifecycleScope and returns its Job. The callback receives a location
     * that may be null.
     */
    private fun doWhenLocationIsAvailable(callback: (location: LatLngLocation?) -> Unit) =
        lifecycleScope.launch {
            doWhenLocationIsAvailableBlock(callback, this@MainActivityNew)
        }

    private fun openAddressInBrowser(w3wUrl: String) {
        val browserIntent =
            IntentUtils().getDeepLinkBrowserIntentOrNull(w3wUrl, this@MainActivityNew)
        // The current intent's data is cleared only when a browser intent exists. If no activity
        // can handle it, the exception is swallowed.
        if (browserIntent != null) {
            this@MainActivityNew.intent.data = null
            try {
                startActivity(browserIntent)
            } catch (e: ActivityNotFoundException) {
                // do nothing
            }
        }
    }

    private fun goToWaysToUse(type: String) {
        val intent = Intent()
        intent.putExtra("W3W_WAYS_TO_USE_EXTRA", type)
        intent.setClass(this@MainActivityNew, WaysToUseActivity::class.java)
        // The ways-to-use type travels as an extra, and the result comes back through
        // waysToUseActivityContract.
        waysToUseActivityContract.launch(intent)
    }

    private fun goToPushUrl(url: String) {
        val intent = Intent()
        // Lite and enterprise builds open the URL with ACTION_VIEW. Other builds open it in
        // CustomTabActivity through an extra.
        if (isLiteOrEnterpriseApp()) {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
        } else {
            intent.putExtra("EXTRA_URL", url)
            intent.setClass(this, CustomTabActivity::class.java)
        }
        startActivity(intent)
    }

    /**
     * Only the start-edge drawer is checked.
     */
    private val isDrawerOpened: Boolean
        get() = binding.drawerLayout.isDrawerOpen(GravityCompat.START)

    /**
     * The checks make opening or closing an already open or closed drawer do nothing.
     */
    private fun openDrawer() {
        if (!isDrawerOpened) {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    private fun closeDrawer() {
        if (isDrawerOpened) {
            binding.drawerLayout.closeDrawers()
        }
    }

    /**
     * Disables the button and locks the drawer closed, so neither a tap nor a swipe can open it
     * during the photos flow.
     */
    private fun lockDrawer() {
        binding.mapHamburgerMenuButton.isEnabled = false
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun unlockDrawer() {
        binding.mapHamburgerMenuButton.isEnabled = true
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    private fun observeOpenSearchScreenLiveData() {
        viewModel.openSearchScreenLiveData.observe(this) {
            openSearchScreen()
        }
    }

    private fun observeOpenOcrScanScreenLiveData() {
        viewModel.openOcrScanScreenLiveData.observe(this) {
            openOcrScanScreen()
        }
    }

    private fun observeOpenVoiceSearchScreenLiveData() {
        viewModel.openVoiceSearchScreenLiveData.observe(this) {
            openVoiceSearchScreen()
        }
    }

    private fun observeSearchLongTapLiveData() {
        viewModel.searchLongTapLiveData.observe(this) {
            it?.let {
                // A toast confirms the copy only for true.
                if (it) {
                    Toast.makeText(
                        this,
                        getString(R.string.copied_to_clipboard),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun observeSearchLoadingLiveData() {
        viewModel.searchLoadingLiveData.observe(this) {
            it?.let {
                if (it) {
                    // Clears the address and shows the loading animation in its place while a
                    // search result is resolved.
                    with(binding.searchBarLayout) {
                        clearThreeWordAddress()
                        setAddressDetailsLoading(false)
                        setThreeWordAddressIconVisibility(View.GONE)
                        setLoadingVisibility(View.VISIBLE)
                        setLoadingAnimation()
                    }
                }
            }
        }
    }

    /** Observing LiveData */

    private fun observeSearchViewTextLiveData() {
        // The text, whether the default location is in use, and two search-bar callbacks bound to
        // this activity all go to the search bar.
        viewModel.searchViewTextLiveData.observe(this, Observer {
            binding.searchBarLayout.handlesSearchViewTextReceived(it,
                viewModel.isDefaultLocation(), searchBarCallbackOne(this), searchBarCallbackTwo(this)
            )
        })
    }

    private fun observeShouldShowSearchIconsLiveData() {
        // Each listed icon animates its alpha to its own isVisible value. A null list does
        // nothing.
        viewModel.shouldShowSearchIconsLiveData.observe(this, Observer {
            it?.forEach { icons ->
                when (icons) {
                    SearchViewIcons.VOICE_ICON -> {
                        animationsUtils.animateViewAlpha(binding.searchBarLayout.getMapVoiceIcon(),
                            icons.isVisible
                        )
                    }
                    SearchViewIcons.SCAN_ICON -> {
                        animationsUtils.animateViewAlpha(binding.searchBarLayout.getMapScanIcon(),
                            icons.isVisible
                        )
                    }
                }
            }
        })
    }

    private fun observeDefaultNearestLocationLiveData() {
        viewModel.defaultNearestLocationLiveData.observe(this, Observer {
            it?.run {
                // The search bar shows the nearest location with the onboarding-skipped flag.
                binding.searchBarLayout.setNearestLocation(applicationContext,
                    nearestLocation, isOnboardingSkipped)
            }
        })
    }

    private fun observeDashboardDelegateLiveData() {
        // Discover, search and scan simulate a click after the scene-transition delay. Photo goes
        // to photo mode, and voice clicks its icon at once.
        viewModel.discover3WALiveData.observe(this, Observer {
            it?.contentIfNotHandled?.apply {
                delaySceneTransitionAnimation(binding.searchBoxCardView)
            }
        })
        viewModel.search3WALiveData.observe(this, Observer {
            it?.contentIfNotHandled?.apply {
                delaySceneTransitionAnimation(binding.searchBoxCardView)
            }
        })
        viewModel.openPhotoLiveData.observe(this, Observer {
            it?.contentIfNotHandled?.apply {
                viewModel.handleOnPhotoModeSelected()
            }
        })
        viewModel.searchVoiceLiveData.observe(this, Observer {
            it?.contentIfNotHandled?.apply {
                binding.searchBarLayout.getMapVoiceIcon().callOnClick()
            }
        })
        viewModel.scan3WALiveData.observe(this, Observer {
            it?.contentIfNotHandled?.apply {
                delaySceneTransitionAnimation(binding.searchBarLayout.getMapScanIcon())
            }
        })
        // The navigate-prompt observer is registered from here.
        observeShowNavigatePromptLiveData()
    }

    private fun observeOnMapReadyLiveData() {
        viewModel.onMapReadyLiveData.observe(this, Observer {
            if (it != null){
                // Consumes the bundle stored by checkShortcutsBundle. handleSearchBarResult clears
                // it, so a later map-ready event does not replay it.
                if (shortcutsFlowManager.isSearchBundleNonNull()){
                    shortcutsFlowManager.getSearchBundle()?.apply {
                        handleSearchBarResult(this)
                    }
                }
            }
        })
    }

    private fun observeDefaultMapState() {
        // Resets the photo selection UI: it hides both panels and the preview, shows the hamburger
        // and unlocks the drawer.
        viewModel.defaultMapStateLiveData.observe(this, Observer {
            if (it != null) {
                binding.selectLocationLayout.visibility = View.INVISIBLE
                binding.selectLocationDoneLayout.visibility = View.INVISIBLE
                toggleHamburgerMenuVisibility(true)
                unlockDrawer()
                binding.selectLocationPreviewImageView.visibility = View.GONE
            }
        })
    }

    private fun onSearchCancelled(intent: Intent?) {
        // The view model pauses onboarding only when the result carries a true dismiss flag and
        // onboarding is running.
        intent?.getBooleanExtra("DISMISS_ONBOARDING_PARAM", false)?.apply {
            if (this && onboardingHandler.isOnboardingRunning()) {
                viewModel.onOnboardingPaused()
            }
        }
    }

    private fun handleSearchBarResult(bundle: Bundle) {
        // The callout is hidden and the shortcut bundle cleared before the view model handles the
        // bundle. The photos flow is switched to search-result mode first.
        hideCalloutLine()
        shortcutsFlowManager.clearSearchBundle()
        photosFlowManager.setIsSearchResultCallbackMode(true)
        viewModel.handleSearchBarResult(bundle)
    }

    private fun observeOnboardingLiveData() {
        // Most onboarding events use single-event observation. The save-button animation observer
        // uses plain observe and always passes false, whatever the emitted value.
        viewModel.onOnbVisibilityLiveData.observeNonNullSingleEvent(this) {
            setOnboardingVisibility(it)
        }

        viewModel.onOnbDismissLiveData.observeNonNullSingleEvent(this) {
            handleOnOnboardingDismiss(it)
        }

        viewModel.onOnbRunningLiveData.observeNonNullSingleEvent(this) {
            setOnboardingRunningLive(it)
        }

        viewModel.onbStateLiveData.observeNonNullSingleEvent(this) {
            setOnboardingState(it)
        }

        viewModel.onOnbStopLiveData.observeNonNullSingleEvent(this) {
            viewModel.handleActionsOnboardingStop()
        }

        viewModel.onOnbMapSwitchToSatelliteLiveData.observeNonNullSingleEvent(this) {
            viewModel.handleOnMapSwitchedToSatellite()
        }

        viewModel.onOnbActionPanelShouldAnimateSaveButtonLiveData.observe(this) {
            viewModel.handleActionPanelShouldAnimateSaveButton(false)
        }

        viewModel.onOnbActionPanelHighlightButtonLiveData.observeNonNullSingleEvent(this) {
            viewModel.handleActionPanelHighlightButton(ActionPanelButtonType.SHARE)
        }
    }

    /**
     * The state model and the overlay animation are updated together, so other checks see the same
     * visibility.
     */
    private fun setOnboardingVisibility(isVisible: Boolean) {
        onbStateModel.setOnboardingVisible(isVisible)
        binding.onboardingLayoutNew.animateVisibility(isVisible)
    }

    private fun setOnboardingAccessibility(state: OnboardingState) {
        // Drop accessibility focus from the current view before the next onboarding step takes it
        currentFocus?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null)

        // The map accessibility for the step goes both to the binding and to the view model, which
        // forwards it to other views, before focus moves to the onboarding layout.
        val onboardingMapAccessibility = getMapAccessibilityState(state)
        binding.mapAccessibility = onboardingMapAccessibility
        viewModel.handleOnboardingAccessibilityStates(onboardingMapAccessibility)
        binding.onboardingLayoutNew.requestFocus(state)
    }

    private fun setOnboardingOnDismiss(isDismissed: Boolean) {
        // Only a true dismiss re-enables the search bar and finishes the dismissal.
        if (isDismissed) {
            onbStateModel.setSearchBarDisabled(false)
            handleOnOnboardingDismissed(binding.searchBarLayout.hasThreeWordAddress())
        }
    }

    private fun setOnboardingRunningLive(isRunning: Boolean) {
        onbStateModel.setOnboardingRunning(isRunning)
    }

    /**
     * The binding gets the step's UI model, or null for a null state. Each listed step clips a
     * different area. Other or null states only update the model, and accessibility is set only
     * for non-null states.
     */
    private fun setOnboardingState(state: OnboardingState?) {
        binding.onboardingModel = state?.toOnboardingUiModel()
        when (state) {
            OnboardingState.InitialTap -> onboardingInitialTap()
            OnboardingState.OnboardingWhat3Wrods -> onboardingShowUniqueAddress()
            OnboardingState.InitialSearch -> onboardingInitialSearch()
            OnboardingState.StaticMapView -> onboardingSwitchToSatellite()
            OnboardingState.ZoomIn -> onboardingZoomIn()
            OnboardingState.TapExactSquareToShare -> {
                onboardingTapExactSquare()
                // This step also checks the grid animation after clipping the map.
                viewModel.checkOnbGridAnimation()
            }
            OnboardingState.TodoSignUp -> onboardingSignUp()
            else -> {}
        }
        state?.let(::setOnboardingAccessibility)
    }

    /**
     * Hides and stops onboarding, reports whether an address is shown, restores background
     * accessibility and refreshes the shortcut icons by voice-search availability.
     */
    private fun handleOnOnboardingDismissed(hasThreeWordAddress: Boolean) {
        setOnboardingVisibility(false)
        setOnboardingRunningLive(false)
        viewModel.handleOnboardingDismissed(hasThreeWordAddress)
        toggleBackgroundAccessibility(true)
        val instance = ShortcutHelper.getInstance(this)
        instance.setShortcutIcons(viewModel.isVoiceSearchAvailable)
    }

    internal fun handleOnOnboardingDismiss(shouldDismiss: Boolean) {
        // The carousel screen is reported and the view model informed before the dismissal is
        // applied.
        viewModel.handleAirshipScreen(AirshipScreen.CAROUSEL, true)
        viewModel.handleOnOnboardingDismissed()
        setOnboardingOnDismiss(shouldDismiss)
    }

    private fun onboardingInitialTap() {
        onbStateModel.setSearchBarDisabled(true)
        showUI()
        // Clipping waits for the action panel layout, because the clip area depends on the panel's
        // measured attributes.
        binding.actionPanelFragment.doOnLayout {
            binding.onboardingLayoutNew.clipMapBig(
                SearchBoxAttributes(binding.searchBoxCardView),
                CurrentActionPanelAttributes(getActionPanelFragment())
            )
        }
    }

    private fun onboardingInitialSearch() {
        getOnbStateModel().setSearchBarDisabled(false)
        binding.onboardingLayoutNew.clipSearchBar(SearchBoxAttributes(binding.searchBoxCardView))
    }

    private fun onboardingShowUniqueAddress() {
        binding.onboardingLayoutNew.clipMapAndSearchBar(SearchBoxAttributes(binding.searchBoxCardView),
            CurrentActionPanelAttributes(getActionPanelFragment()))
    }

    private fun onboardingSwitchToSatellite() {
        // Both the window insets and the map fragment's map-type attributes are needed. If either
        // is null, no clip is drawn.
        window?.decorView?.rootWindowInsets?.let { insets ->
            getMapFragment()?.mapTypeAttributes?.let { mapTypeAttributes ->
                binding.onboardingLayoutNew.clipMapTypeButton(insets, mapTypeAttributes)
            }
        }
    }

    private fun onboardingZoomIn() {
        binding.onboardingLayoutNew.clipMapSmall(SearchBoxAttributes(binding.searchBoxCardView),
            CurrentActionPanelAttributes(getActionPanelFragment()))
    }

    private fun onboardingTapExactSquare() {
        viewModel.handleOrientCamera()
        binding.onboardingLayoutNew.clipMapBig(SearchBoxAttributes(binding.searchBoxCardView),
            CurrentActionPanelAttributes(getActionPanelFragment()))
    }

    private fun onboardingSignUp() {
        // The action panel attributes are measured against the panel bottom. Only when they exist
        // does clipping happen, along with the save-button animation and highlight.
        getActionPanelFragment()?.getActionsAttributes(
            binding.actionPanelFragment.bottom,
            binding.onboardingLayoutNew.rootView
        )?.let {
            binding.onboardingLayoutNew.clipActionPanel(it)
            viewModel.handleActionPanelShouldAnimateSaveButton(true)
            viewModel.handleActionPanelHighlightButton(ActionPanelButtonType.SAVE)
        }
    }

    private fun setupOnboardingView() {
        binding.searchBoxCardView.run {
            // Onboarding is initialized only once the search box is measured. Otherwise a one-shot
            // listener removes itself and initializes after layout.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                binding.onboardingLayoutNew.initOnboardingView(
                    { onboardingCompleteCallback() },
                    { onboardingSkipCallback() })
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        binding.onboardingLayoutNew.initOnboardingView(
                            { onboardingCompleteCallback() },
                            { onboardingSkipCallback() })
                    }
                })
            }
        }
    }

    private fun observeShouldShowCarouselViewLiveData() {
        // True shows the carousel with background accessibility on. False hides the header, map
        // buttons and panel, and lite or enterprise builds finish onboarding directly.
        viewModel.shouldShowCarouselViewLiveData.observeNonNull(this) { shouldShowCarousel ->
            if (shouldShowCarousel == true) {
                toggleBackgroundAccessibility(true)
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_bottom,
                        R.anim.slide_out_top,
                        R.anim.slide_in_bottom,
                        R.anim.slide_out_top,
                    )
                    .replace(binding.fragmentContainerLayout.id, CarouselFragmentNew())
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
                binding.fragmentContainerLayout.visibility = View.VISIBLE
            } else {
                binding.headerLayout.visibility = View.INVISIBLE
                viewModel.setMapButtonsAndActionPanelVisibility(View.INVISIBLE)
                if (isLiteOrEnterpriseApp()) {
                    viewModel.handleOnboardingDismissed(binding.searchBarLayout.hasThreeWordAddress())
                }
            }
        }
    }

    override fun provideApp(): Context = applicationContext

    override fun onBackPressed() {
        // The "popped" fragment is only the last fragment in the manager's list, which is not
        // removed here. A carousel that may not be dismissed swallows the back press. Voice search
        // and rich content restore accessibility and then fall through to super.
        popFragment()?.let {
            if (it is CarouselFragmentNew) {
                if (it.shouldDismissCarousel()) {
                    viewModel.onCarouselDismissed()
                } else {
                    return
                }
            } else if (it is VoiceSearchFragment) {
                viewModel.toggleAccessibility(true)
            } else if (it is RichContentFragment) {
                viewModel.toggleAccessibility(true)
                viewModel.onRichContentDismissed()
            } else {
                // For other fragments, back closes the first open layer in this order: drawer,
                // photos flow, location tip, feature tip, congrats, navigate prompt. With none
                // open, the task moves to the back, keeping the activity alive.
                if (isDrawerOpened()) {
                    viewModel.handleCloseDrawerMenu()
                } else if (photosFlowManager.isPhotosFlowRunning()){
                    photosFlowManager.resumeFlow(this)
                } else if (binding.locPromptLayout.isVisible) {
                    binding.locPromptLayout.hideLocationTipLayout()
                } else if (binding.featureTipLayout.isVisible) {
                    binding.featureTipLayout.hideTipLayout()
                } else if (binding.gratsLayout.isVisible) {
                    binding.gratsLayout.hideCongratulationsTipLayout {
                        viewModel.logViewDashboardCongratsCloseEvent()
                    }
                } else if (binding.navPromptLayout.isVisible) {
                    binding.navPromptLayout.hideNavigationTipLayout {
                        viewModel.logNavigatePromptDismissEvent()
                    }
                } else moveTaskToBack(true)
                return
            }
        }
        // Reached when there is no fragment, or after the voice search, rich content or
        // dismissable carousel cases.
        super.onBackPressed()
    }

    //region Functions to (re)draw callout/underline
    private fun checkNotificationsPermission() {
        // The request launches only when the permission is not granted and the device runs Android
        // 13 or later.
        if (!isPermissionGranted(this, Manifest.permission.POST_NOTIFICATIONS) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationsPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun drawSelectedCellCallout(
        selectedCell: GridScreenCell,
        @ColorInt lineColor: Int
    ) {
        val searchCardView = binding.searchBoxCardView
        // The line runs from the search box's lower-left point, offset by the stroke width, to the
        // nearest vertex of the selected cell. If the box is not laid out yet, a one-shot listener
        // waits and then draws the same line.
        if(searchCardView.isLaidOut && !searchCardView.isLayoutRequested) {
            val searchBarPoint = searchCardView.getLowerLeftPoint(binding.animatedPathView.strokeWidth)
            val closestPoint = searchBarPoint.findClosestVertex(selectedCell)
            hideCalloutLine()
            // The old animation is cancelled and both path views made opaque. The underline view
            // is raised on Z, and the color set before drawing.
            binding.animatedPathView.alpha = 1.0f
            binding.underlineAnimatedPathView.alpha = 1.0f
            ViewCompat.setTranslationZ(binding.underlineAnimatedPathView, 50f)
            setLineColor(lineColor)
            drawAnimatedLine(closestPoint, searchBarPoint)
            
        }else{
            searchCardView.addOnLayoutChangeListener (object : View.OnLayoutChangeListener{
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)
                    val extractFourVerticesFromGrid = selectedCell
                    val searchBarPoint = binding.searchBoxCardView.getLowerLeftPoint(binding.animatedPathView.strokeWidth)
                    val closestPoint = searchBarPoint.findClosestVertex(extractFourVerticesFromGrid)
                    hideCalloutLine()
                    binding.animatedPathView.alpha = 1.0f
                    binding.underlineAnimatedPathView.alpha = 1.0f
                    ViewCompat.setTranslationZ(binding.underlineAnimatedPathView, 50f)
                    setLineColor(lineColor)
                    drawAnimatedLine(closestPoint, searchBarPoint)
                }
            })
        }
    }

    /**
     * Callout, underline and search-bar underline always share one color.
     */
    private fun setLineColor(@ColorInt lineColor: Int) {
        binding.animatedPathView.setLineColor(lineColor)
        binding.underlineAnimatedPathView.setLineColor(lineColor)
        binding.searchBarLayout.setSearchUnderlineColor(lineColor)
    }

    private fun drawAnimatedLine(fromPoint: PointF, toPoint: PointF) {
        // When the animation finishes, the stroke is reset and the view model is told whether the
        // underline is visible.
        binding.animatedPathView.drawAnimatedLine(fromPoint, toPoint) {
            binding.animatedPathView.resetToDefaultStroke()
            viewModel.onCalloutAnimationFinished(binding.searchBarLayout.isUnderlineVisible)
        }
    }

    private fun drawUnderline() {
        // A running underline animation is not restarted. The line spans the search box's
        // lower-left to lower-right points, and when it finishes the search-bar underline becomes
        // opaque and the path view is cleared.
        if (binding.underlineAnimatedPathView.isAnimationRunning) return
        val searchBarPoint = binding.searchBoxCardView.getLowerLeftPoint(binding.animatedPathView.strokeWidth)
        val endPoint = binding.searchBoxCardView.getLowerRightPoint()
        binding.underlineAnimatedPathView.drawAnimatedLine(
            searchBarPoint,
            endPoint
        ) {
            viewModel.onUnderlineAnimationFinished()
            binding.searchBarLayout.setSearchUnderlineAlpha(1.0f)
            binding.underlineAnimatedPathView.delete()
        }
    }

    private fun hideCalloutLine() {
        binding.animatedPathView.cancelAnimation()
    }

    private fun isRedrawCallout(): Boolean {
        // The callout counts as shown while its path view is VISIBLE. The layout listener uses
        // this to decide on redraws.
        return binding.animatedPathView.visibility == View.VISIBLE
    }

    private fun hideUnderline() {
        // Hides the search-bar underline and clears the animated path.
        binding.searchBarLayout.setSearchUnderlineAlpha(0f)
        binding.underlineAnimatedPathView.delete()
    }
    //endregion
    
    private fun popFragment(): Fragment? {
        // Returns the last fragment in the manager's list without removing it. An empty list gives
        // null.
        val backStackList = supportFragmentManager.fragments
        return if(backStackList.isNotEmpty()) {
            backStackList[backStackList.size - 1]
        }else{
            null
        }
    }

    /**
     * Casts to nullable types, so a missing fragment gives null.
     */
    private fun getMapFragment(): MapFragmentNew?
        = supportFragmentManager.findFragmentById(R.id.map_fragment) as MapFragmentNew?

    private fun getActionPanelFragment(): ActionPanelFragment?
        = supportFragmentManager.findFragmentById(R.id.actionPanelFragment) as ActionPanelFragment?

    private fun openVoiceSearchScreen() {
        // The voice fragment is added on top of the container and put on the back stack. The
        // clipped countries are copied into an ArrayList.
        val bundle = BundleCreator.createVoiceSearchFragmentBundle(
            getLastKnownLocation(),
            true,
            prefsManager.getClippedCountries()?.toCollection(ArrayList<String>()),
            0.0
        )

        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainerLayout, VoiceSearchFragment::class.java, bundle)
            .addToBackStack(null)
            .commit()
        binding.fragmentContainerLayout.visibility = View.VISIBLE
    }

    override fun onVoiceResult(jsonResult: String) {
        // Both voice result forms restore accessibility and reopen search with the JSON, which
        // sets the voice-search action.
        toggleAccessibility(true)
        openSearchScreen(jsonResult)
    }

    override fun onVoiceResult(result: W3WVoiceSearchProviderResult) {
        toggleAccessibility(true)
        openSearchScreen(result.voiceData)
    }

    private fun handlePhotosFlowAddressChange(threeWordAddress: String) {
        // A valid address enables the done button. An invalid one switches the prompt to the
        // no-location message.
        photosFlowManager.onAddressSelected(
            threeWordAddress,
            onValidAddress = {
                binding.selectLocationDoneButton.isEnabled = true
            },
            onInvalidAddress = {
                binding.selectLocationLayout.updateUi(SelectLocationUiModel(R.string.photos_no_location_prompt))
            })
    }

    private fun setInitialCrashlyticsEvents() {
        if (::userManager.isInitialized) {
            // The logged-in flag is recorded only once injection has filled userManager.
            CrashlyticsLogger.setUserLoggedIn(userManager.isUserLoggedIn())
        }

        // For example, an intent with action VIEW and data d gives "VIEW: d". A null intent gives
        // the placeholder text.
        val startupInfo = if (intent == null) {
            "STARTUP_NO_INTENT_DATA"
        } else {
            "" + intent.action + ": " + intent.data
        }
        CrashlyticsLogger.setStartupInfo("MainActivity $startupInfo")
        CrashlyticsLogger.setInitialSelectedLanguage()
        CrashlyticsLogger.setAvailableLanguages(W3wSdk.getInstance().getAvailableLanguagesString())
        CrashlyticsLogger.setCurrentW3wData(W3wData.getW3WDataFileSubFilesString(this))
    }

    //region lifecycle

    override fun onDestroy() {
        // The accuracy banner task is cancelled before the activity is destroyed.
        AccuracyBannerScheduler.cancelTask()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The literal must match KEY_IS_BACK_FROM_LOGIN, which the restore path reads.
        outState.putBoolean(
            "KEY_IS_BACK_FROM_LOGIN",
            isBackFromLoginScreen
        )
    }

    private fun handleSelectPhotoLocation(
        previewUri: Uri?,
        isEditPhotoMode: Boolean,
        threeWordAddress: String
    ) {
        // An empty photo repository moves the map to the photo's coordinates. Otherwise the
        // preview image is shown.
        photosFlowManager.handleSelectPhotoLocation(
            isEditPhotoMode,
            threeWordAddress,
            onPhotoDetailsRepositoryEmpty = { latLng ->
                viewModel.handleSelectAndMoveToPosition(latLng)
            },
            onPhotoDetailsRepositoryNotEmpty = {
                showPreviewImage(previewUri)
            })
    }

    private fun showPreviewImage(previewUri: Uri?) {
        val viewToHide = binding.selectLocationPreviewImageView
        // Only a non-null URI loads, and Glide uses the application context.
        if (previewUri != null && viewToHide != null) {
            binding.selectLocationPreviewImageView.visibility = View.VISIBLE
            Glide.with(applicationContext)
                .asBitmap()
                .load(previewUri)
                .into(viewToHide)
        }
    }
    //endregion

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        handleCapabilityChanged(capabilityInfo)
    }

    internal fun handleCapabilityChanged(capabilityInfo: CapabilityInfo) {
        // Only the first node counts. An empty set reports null.
        val nodes = capabilityInfo.nodes
        val node = nodes.firstOrNull()

        viewModel.onWearNodeUpdated(node)
    }

    private suspend fun checkIfWearHasApp() {
        // The query runs on Dispatchers.Default. Success posts to Main, cancellation is logged,
        // and any other failure reports a null node to the view model.
        withContext(Dispatchers.Default) {
            try {
                val capability = getCapabilityClient().getCapability(
                        WEAR_APP_CAPABILITY, CapabilityClient.FILTER_ALL)
                        .await()

                Log.d(TAG, "Capability request succeeded.")

                withContext(Dispatchers.Main) {
                    handleCapabilityChanged(capability)
                }
            } catch (exception: CancellationException) {
                Log.d(TAG, "Capability request cancelled")
            } catch (exception: Throwable) {
                Log.e(TAG, "Capability request failed to return any results.")
                // If the task fails, then we don't know where the nodes are (or if there are any)
                viewModel.onWearNodeUpdated(null)
            }
        }
    }

    /**
     * On success the first connected node, or null, is reported on Main. Cancellations and
     * failures are only logged or ignored.
     */
    private suspend fun findAllNodes() {
        withContext(Dispatchers.Default) {
            try {
                val nodes = getNodeClient().connectedNodes.await()

                withContext(Dispatchers.Main) {
                    viewModel.onWearNodeUpdated(nodes.firstOrNull())
                }
            } catch (exception: CancellationException) {
                // Ignore cancellations
            } catch (exception: Throwable) {
                Log.d(TAG, "Node request failed to return any results.")
            }
        }
    }

    internal fun showUI() {
        // Shows the hamburger, search box, action panel and header, and makes the view model show
        // the map buttons.
        binding.mapHamburgerMenuButton.visibility = View.VISIBLE
        binding.searchBoxCardView.visibility = View.VISIBLE
        binding.actionPanelFragment.visibility = View.VISIBLE
        binding.headerLayout.visibility = View.VISIBLE
        viewModel.setMapButtonsAndActionPanelVisibility(View.VISIBLE)
    }

    private fun showWearOsPrompt() {
        // The three callbacks handle shown, confirmed and closed. Confirming queries nodes again
        // before telling the view model.
        binding.wearPromptyLayout.checkIfShouldShowWearOSPromptLayout(
                {
                    viewModel.onUsageWearPromptShown()
                },
                {
                    lifecycleScope.launch {
                        findAllNodes()
                    }
                    viewModel.onUsageWearConfirmed()
                },
                {
                    viewModel.onUsageWearClosed()
                }
        )
    }

    private fun observeWearOSPromptLiveData() {
        viewModel.wearOsPromptLiveData.observe(this, {
            // The prompt is skipped while onboarding runs.
            if (!onbStateModel.isOnboardingRunning()) showWearOsPrompt()
        })
    }

    internal fun delaySceneTransitionAnimation(view: View) {
        // Posts a click on the view to the main looper after DELAY_MAKE_SCENE_TRANSITION_ANIMATION
        // milliseconds.
        Handler(Looper.getMainLooper()).postDelayed({
            view.callOnClick()
        }, DELAY_MAKE_SCENE_TRANSITION_ANIMATION)
    }

    private fun observeNotificationsPermissionLiveData() {
        viewModel.notificationsPermissionLiveData.observe(this, {
            // Non-null events on Android 13 or later run the permission check. Older versions
            // ignore them.
            it?.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU }?.run {
                checkNotificationsPermission()
            }
        })
    }
}
