package com.elnevia.android.ui.main

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.speech.tts.TextToSpeech
import androidx.activity.compose.BackHandler
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.android.databinding.ActivityMainBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerLaunchComponent
import com.elnevia.android.feature.settings.display.DarkModeThemeHelper
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.ads.fullscreen.interstitial.W3WNavigateInterstitialController
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class)
class MainActivity : BaseActivity(), ApplicationProvider,
    CapabilityClient.OnCapabilityChangedListener, TextToSpeech.OnInitListener {
    private lateinit var binding: ActivityMainBinding

    @Inject
    lateinit var navigateInterstitialController: W3WNavigateInterstitialController

    @Inject
    lateinit var prefsManager: AppPrefsManager

    private lateinit var viewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        setEdgeToEdgePaddingEnabled(false)
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base class's creation steps run.
        DaggerLaunchComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        checkShortcutsBundle()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViewModel()
        // viewModel is lateinit, so setupViewModel must run first or this throws
        // UninitializedPropertyAccessException.
        viewModel.handleIntent(Action.WarmUpAds(this))
        observeConsentFormPending()
        // The composed screen reads binding and viewModel, so it is set up only after both exist.
        initHomeScreen()
        distanceSettingsChecker.checkDistanceSeparators(this)
        setupClickListeners()
        viewModel.setRichContentFlag(false)
        checkSecondaryDialectAvailability()
        setInitialCrashlyticsEvents()
        handleIntentData()
        checkNeedToShowLoginReminderScreen()
        handleIntentFromPhotoMode(intent)
        viewModel.checkWearOsStartCounter()
        initTTS()
        // Let the content draw behind a transparent navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // With contrast enforcement off, the system adds no scrim over the transparent bar;
            // colour 0 is fully transparent in ARGB.
            window.isNavigationBarContrastEnforced = false
            window.navigationBarColor = 0
        }
    }

    private fun initHomeScreen() {
        binding.mapContainer.setContent {
            HomeScreen()
        }
    }

    @Composable
    private fun HomeScreen() {

        // Without keys this is read once per composition, so a later theme preference change is
        // only picked up when the activity is recreated.
        val isDarkTheme = remember { DarkModeThemeHelper.isDarkTheme(prefsManager, resources) }

        val locationPermissionState = rememberMultiplePermissionsState(
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )

        LaunchedEffectHandler<MainViewModel.Effect>(
            flow = viewModel.effect,
            onEffect = remember(this@MainActivity, locationPermissionState) {
                { effect ->
                    when (effect) {
                        is MainViewModel.Effect.NavigateToLocationSettings -> {
                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }

                        is MainViewModel.Effect.ShowLocationPrompt -> {
                            binding.locPromptLayout.showLocationTipLayout {
                                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            }
                        }

                        is MainViewModel.Effect.RequestMultiplePermissions -> {
                            locationPermissionState.launchMultiplePermissionRequest()
                        }

                        is MainViewModel.Effect.OpenAdvancedSettings -> {
                            openAdvancedSettingsScreen()
                        }

                        is MainViewModel.Effect.ShowGpsAccuracyLayout -> {
                            binding.gpsAccuracyLayout.visibility = android.view.View.VISIBLE
                        }

                        is MainViewModel.Effect.NavigateProUser -> {
                            handleNavigation(effect.event)
                        }

                        is MainViewModel.Effect.NavigateFreeUser -> {
                            // Free users go through the interstitial controller, and the
                            // navigation apps sheet is requested only from its callback, while pro
                            // users navigate directly.
                            navigateInterstitialController.onEligibleNavigate(this@MainActivity) {
                                viewModel.handleIntent(
                                    Action.ShowNavigationAppsBottomSheet(
                                        effect.event
                                    )
                                )
                            }
                        }

                        is MainViewModel.Effect.ShowSaveLocationRewardedAd -> {
                            // The ad outcome is sent back with the effect's target so the view
                            // model knows which save it applies to.
                            saveLocationRewardedController.watchAd(this@MainActivity) { outcome ->
                                viewModel.handleIntent(
                                    Action.SaveRestrictionRewardedAdOutcome(
                                        outcome,
                                        effect.target
                                    )
                                )
                            }
                        }
                    }

                }
            },
            onConsumed = remember(this@MainActivity) {
                {
                    // Reports the delivered effect as handled to the view model.
                    viewModel.handleIntent(Action.ConsumeEffect)
                }
            })

        val permissionStatuses = locationPermissionState.permissions.map { it.status }
        // The key is a list, compared by content, so the sync reruns whenever any single
        // permission status changes, such as after the request dialog.
        LaunchedEffect(permissionStatuses) {
            syncPermissionStates(locationPermissionState, this@MainActivity)
        }

        val drawerState = rememberDrawerState(DrawerValue.Closed)
        val scope = rememberCoroutineScope()

        // Back closes an open drawer first, otherwise it goes to the activity's back handling
        val onSystemBackAction = remember(drawerState, scope, this@MainActivity) {
            {
                if (drawerState.isOpen) {
                    // Closing animates and suspends, so it runs in the composition's scope.
                    scope.launch { closeDrawerOnBack(drawerState) }
                } else {
                    handleBackPressed()
                }
            }
        }

        BackHandler(onBack = onSystemBackAction)

        // Reruns on every open or close transition of the drawer.
        LaunchedEffect(drawerState.isClosed) {
            syncDrawerState(drawerState, this@MainActivity)
        }

        LaunchedEffect(isDrawerGesturesEnabled()) {
            // When gestures become disabled, an already open drawer is closed.
            if (!isDrawerGesturesEnabled() && drawerState.isOpen) {
                drawerState.close()
            }
        }

        val window = window
        val view = window.decorView
        LaunchedEffect(drawerState.isOpen) {
            // Bar styling follows the drawer state and the theme value fixed at first composition.
            updateSystemBars(window, view, drawerState, isDarkTheme)
        }

        W3WTheme(isDarkTheme) {
            // This calls a different HomeScreen overload that takes four arguments, not this
            // function recursively.
            HomeScreen(this@MainActivity, drawerState, scope, locationPermissionState)
        }

    }
}
