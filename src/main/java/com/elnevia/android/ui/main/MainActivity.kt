package com.elnevia.android.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Wearable
import com.elnevia.android.databinding.ActivityMainBinding
import com.elnevia.android.di.factory.ViewModelFactory
import com.elnevia.android.systemconfig.getLocationStatus
import com.elnevia.android.ui.main.actionPanel.ActionPanelViewModel
import com.elnevia.android.ui.main.drawerMenu.DrawerMenuViewModel
import com.elnevia.android.ui.main.settings.distance.DistanceSettingsChecker
import com.elnevia.android.ui.map.manager.ShortcutsFlowManager
import com.elnevia.android.utils.AddressDetailsUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.feature.ads.fullscreen.interstitial.W3WNavigateInterstitialController
import com.elnevia.feature.ads.fullscreen.rewarded.W3WSaveLocationRewardedController
import com.elnevia.feature.ocr.api.OcrActivityProvider
import com.elnevia.feature.search.phone.api.SearchActivityProvider
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseActivity

import javax.inject.Inject

/**
 * Main map screen. It also listens for wearable capability changes and text-to-speech
 * initialisation.
 */
class MainActivity : BaseActivity(), ApplicationProvider, CapabilityClient.OnCapabilityChangedListener,
    TextToSpeech.OnInitListener {

    companion object {
        private val MAP_CONTENT_PADDING = 16.dp
        private val MAP_BUTTON_PADDING = 16.dp
        private val MAP_LEGAL_ICON_PADDING = 4.dp

        private const val TAG = "MainActivityNew"
    }

    private lateinit var viewModel: MainViewModel

    /**
     * Backed by Compose state so that composables reading it recompose when it changes.
     */
    private var isMapBackgroundAccessible by mutableStateOf(true)

    private var isDrawerGesturesEnabled by mutableStateOf(true)

    /**
     * Plain field, not Compose state, so changing it triggers no recomposition.
     */
    private var isBackFromLoginScreen: Boolean = false

    @Inject
    lateinit var navigateInterstitialController: W3WNavigateInterstitialController

    @Inject
    lateinit var saveLocationRewardedController: W3WSaveLocationRewardedController

    @Inject
    lateinit var shortcutsFlowManager: ShortcutsFlowManager

    @Inject
    lateinit var prefsManager: AppPrefsManager

    private val searchActivityContract =
        registerActivityDataContract {}

    /**
     * All result launchers are registered as property initialisers because AndroidX requires
     * registration before the activity reaches STARTED, or it throws.
     */
    private val loginActivityContract =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback {
                // Any result other than RESULT_OK, including a cancelled login, is ignored.
                when (it.resultCode) {
                    RESULT_OK -> {
                        viewModel.handleIntent(Action.OnLogin)
                    }

                    else -> {}
                }
            },
        )

    private val loginReminderActivityContract =
        registerActivityDataContract {
            // Returning from the login reminder marks the startup flow as completed.
            prefsManager.setStartupFlowCompleted(true)
        }

    private val purchaseActivityContract =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback {
                when (it.resultCode) {
                    RESULT_OK -> {
                        viewModel.handleIntent(Action.Purchased)
                    }

                    else -> {}
                }
                // This runs for every result code, so the startup flow counts as completed even
                // when the purchase screen is cancelled.
                prefsManager.setStartupFlowCompleted(true)
            },
        )

    private val viewSharedListActivityContract =
        registerActivityDataContract()

    private val myListsActivityContract =
        registerActivityDataContract()

    private val signUpActivityContract =
        registerActivityDataContract()

    private val waysToUseActivityContract =
        registerActivityDataContract()

    private val aiChatActivityContract =
        registerActivityDataContract()

    private val dashboardActivityContract =
        registerActivityDataContract()


    /**
     * Receives OCR search results as a broadcast and handles their extras
     * the same way as a search bar result.
     */
    private val ocrSearchResultReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent,
            ) {
                // A broadcast without extras is dropped, so handleSearchBarResult never receives
                // null.
                val data = intent.extras ?: return
                handleSearchBarResult(data)
            }
        }

    private val locationAvailabilityChangeReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                intent?.also {
                    // Other broadcasts reaching this receiver are ignored. The status is read
                    // again from the system rather than taken from the intent.
                    if (!it.hasExtra("W3WApplication.CONNECTIVITY_CHANGE_LOCATION_ENABLE")) return
                    val locationStatus = getLocationStatus(this@MainActivity)
                    viewModel.onLocationAvailabilityChanged(locationStatus)
                }
            }
        }

    private val notificationsPermissionRequest =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            onNotificationsPermissionResult(isGranted)
        }

    private lateinit var binding: ActivityMainBinding

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var distanceSettingsChecker: DistanceSettingsChecker

    private val changeListsContract =
        registerActivityDataContract()

    private val addNoteContract =
        registerActivityDataContract()

    private val actionCompleteReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                // These checks are independent, not else-if, so one intent carrying several extras
                // dispatches one action for each.
                if (intent.hasExtra("actionShare3WA")) {
                    viewModel.handleIntent(Action.AddressShared)
                }
                if (intent.hasExtra("actionNavigate3WA")) {
                    viewModel.handleIntent(Action.NavigatedToAddress)
                }
                if (intent.hasExtra("actionSharePhoto")) {
                    viewModel.handleIntent(Action.PhotoShared)
                }
                if (intent.hasExtra("actionSave3WA")) {
                    // The dashboard item is reported by its preference key, not as an Action.
                    viewModel.onDashboardItemCompleted("PREF_SAVE_3WA_COUNT")
                }
            }
        }

    private lateinit var actionPanelViewModel: ActionPanelViewModel

    @Inject
    lateinit var searchActivityProvider: SearchActivityProvider

    @Inject
    lateinit var ocrActivityProvider: OcrActivityProvider

    /**
     * Lazy, so the wearable clients are only created on first use, which happens after the
     * activity context exists rather than during construction.
     */
    private val capabilityClient by lazy {
        Wearable.getCapabilityClient(this)
    }
    private val nodeClient by lazy {
        Wearable.getNodeClient(this)
    }

    @Inject
    lateinit var addressDetailsUtils: AddressDetailsUtils

    private lateinit var drawerMenuViewModel: DrawerMenuViewModel
}
