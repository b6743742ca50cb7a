package com.elnevia.android.ui.main.refactor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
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
import com.elnevia.android.utils.AddressDetailsUtils
import com.elnevia.android.utils.extensions.toggleLightStatusBar
import com.elnevia.android.utils.ui.AnimationsUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject

class MainActivityNew : BaseActivity(),
    ApplicationProvider, MapCompassMarginProvider, MapViewPortProvider,
    VoiceSearchFragment.OnVoiceResultCallback,
    CapabilityClient.OnCapabilityChangedListener {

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

    private lateinit var viewModel: MainViewModelNew

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var binding: ActivityMainNewBinding
    internal var mapController: MainController.MapNew? = null

    private var isBackFromLoginScreen = false

    /**
     * Lazy because `this` has no base context while fields are being initialised; the Wearable
     * client is only built on first use, after the activity is attached.
     */
    private val capabilityClient by lazy {
        Wearable.getCapabilityClient(this)
    }
    private val nodeClient by lazy {
        Wearable.getNodeClient(this)
    }

    companion object {
        const val DELAY_MAKE_SCENE_TRANSITION_ANIMATION: Long = 500
    }

    /**
     * Activity result launchers must be registered while the activity is being created, which is
     * why they are field initialisers rather than set up later.
     */
    private val searchActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        registerActivityDataContract({ result -> onSearchCancelled(result) }, this)
    )

    /**
     * The callback reads the lateinit viewModel, so it relies on setupViewModel having run in
     * onCreate first; a cancelled or failed login does nothing.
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

    private val loginReminderActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The flag is only set on a successful result, so returning from the reminder without
        // logging in leaves it false.
        if (it.resultCode == RESULT_OK) {
            isBackFromLoginScreen = true
            viewModel.handleOnLogin()
        }
    }

    private val waysToUseActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        registerActivityDataContract(null, this)
    )

    private val ocrSearchResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without extras are ignored.
            intent.extras?.let {
                handleSearchBarResult(it)
            }
        }
    }

    private val notificationsPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        viewModel.onNotificationsPermissionResult(isGranted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Field injection has to run before super.onCreate and before any step below, since
        // hideSystemUi and the setup calls read the injected lateinit fields and would throw if
        // they were still unset.
        DaggerLaunchComponent.builder().plus(AppInjectHelper.provideSubComponent(this)).build().inject(this)
        fixSamsungDarkModeIssue()

        super.onCreate(savedInstanceState)
        hideSystemUi()
        checkShortcutsBundle()

        binding = ActivityMainNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        distanceSettingsChecker.checkDistanceSeparators(this)

        setupLocationHandler()
        setupClickListeners()
        // Must come before setRichContentFlag and any later call that uses viewModel.
        setupViewModel()
        viewModel.setRichContentFlag(false)

        setupNavigationDrawer()
        setupOnboardingView()
        checkSecondaryDialectAvailability()
        setInitialCrashlyticsEvents()

        //logic to decide to or not to show an onboarding/login reminder screen
        handleIntentData()
        handleChangeLocationIntent(intent)
        checkNeedToShowLoginReminderScreen(savedInstanceState)
        setupSearchBoxLayoutListener()
        setupCloseSelectPhotoLocationClick()
        viewModel.checkWearOsStartCounter()
    }

    private fun hideSystemUi() {
        // From P on, the window draws edge to edge behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.statusBarColor = Color.TRANSPARENT
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            window.statusBarColor = Color.TRANSPARENT
            // Below P the translucent flag would override statusBarColor, and the system only
            // paints statusBarColor while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        // Dark status bar icons are used only on the normal map with dark mode off; any other map
        // type or dark mode keeps light icons.
        toggleLightStatusBar(this, prefsManager.isNormalMap() && !prefsManager.isDarkModeOn())
    }

    /**
     * Maps a launcher shortcut action to its shortcut type and hands the intent extras to the shortcuts flow.
     */
    private fun checkShortcutsBundle() {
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
        // The handler is given the application context, so it does not hold a reference to this
        // activity.
        locationHandler = LocationHandler(applicationContext, lifecycle).apply {
            enableLocationUpdates()
        }
    }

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

}
