/*
 * Runs the app's home map screen. It injects its collaborators, builds three activity-scoped view
 * models, and draws a Compose tree (map, top bar, action panel, drawer, bottom sheets) inside a
 * view-binding layout that also holds older overlay views. User input goes to MainViewModel
 * through handleIntent or onMapAction. Results come back three ways: a one-shot effect flow,
 * StateFlows collected in Compose, and LiveData events observed from setupViewModel that start
 * other screens through result launchers registered at construction. Broadcast receivers are
 * registered in onStart and removed in onDestroy, the Wear OS capability listener is attached in
 * onResume and detached in onPause, and text-to-speech is created at the end of onCreate.
 */
package com.elnevia.android.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalConfiguration
import android.content.res.Configuration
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
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.feature.ads.fullscreen.interstitial.W3WNavigateInterstitialController
import com.elnevia.feature.ads.fullscreen.rewarded.W3WSaveLocationRewardedController
import com.elnevia.feature.ocr.api.OcrActivityProvider
import com.elnevia.feature.search.phone.api.SearchActivityProvider
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerLaunchComponent
import com.elnevia.android.feature.settings.display.DarkModeThemeHelper
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.design.library.ui.theme.W3WTheme
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.MultiplePermissionsState
import com.elnevia.android.ui.main.drawerMenu.DrawerMenu
import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuAction
import kotlinx.coroutines.CoroutineScope
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.elnevia.android.W3WApplication
import com.elnevia.android.systemconfig.isLocationEnabled
import com.elnevia.android.ui.main.homecomponents.ActionPanel
import com.elnevia.android.ui.main.homecomponents.TopView
import com.elnevia.android.ui.main.navigate.NavAppsBottomSheet
import com.elnevia.android.ui.main.pendingInvites.PendingInvitesActivity
import com.elnevia.android.ui.map.delegate.MapAction
import com.elnevia.components.compose.maps.ButtonAlignment
import com.elnevia.components.compose.maps.MapProvider
import com.elnevia.components.compose.maps.W3WMapComponent
import com.elnevia.components.compose.maps.W3WMapDefaults
import com.elnevia.components.compose.maps.state.W3WButtonsState
import com.elnevia.components.compose.maps.state.W3WMapState
import com.elnevia.core.data.model.ParcelableW3WCoordinates
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.core.ui.modifier.w3wTestTagsAsResourceId
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.design.library.ui.theme.localAppDarkMode
import com.elnevia.feature.mapview.ui.component.mapButtonContentDescription
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType
import com.elnevia.templates.ui.actionpanel.ActionPanelState
import com.elnevia.templates.ui.actionpanel.savelist.SavedLocationExceedDialog
import com.elnevia.templates.ui.dialogs.ImportBottomDialog
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnevia.android.R
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption
import com.elnevia.android.handlers.FirebaseDynamicLinksHandlerImpl
import com.elnevia.android.utils.receiver.hasNetworkAvailable
import com.elnevia.android.ui.appshortcuts.ShortcutHelper
import com.elnevia.android.ui.main.banners.TopToastType
import com.elnevia.android.ui.map.uimodels.NotificationDotUiModel
import com.elnevia.android.utils.IntentUtils
import com.elnevia.android.utils.MainConstants
import com.elnevia.android.utils.extensions.getDisplaySettingsOption
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.feature.aichat.ui.AiChatActivity
import com.elnevia.photos.android.camera.TakePhotoActivity
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.usermanagement.login.LoginReminderActivity
import timber.log.Timber
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesActivity
import com.elnevia.android.ui.main.locations.BundleCreator
import com.elnevia.android.ui.main.locations.MyListsActivity
import com.elnevia.android.utils.AirshipDisplayGate
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.usermanagement.login.LoginActivity
import com.elnevia.usermanagement.signup.SignUpActivity
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.elnevia.android.ui.main.settings.features.DashboardActivity
import com.elnevia.android.ui.map.delegate.DeepLinkAction
import com.elnevia.android.ui.map.handlers.ShareHandlerDefaultImpl
import com.elnevia.android.ui.richcontent.RichContentFragment
import com.elnevia.android.utils.ShareAppUtils
import com.elnevia.android.utils.extensions.isUserLoggedIn
import com.elnevia.android.utils.extensions.toNotificationDotUiModel
import com.elnevia.editaccount.EditAccountActivity
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsActivity
import com.elnevia.feature.subscription.ui.planmanagement.PlanManagementActivity
import com.fenrera.resources.utils.permission.isPermissionGranted
import com.fenrera.resources.utils.toast.toast
import kotlinx.coroutines.delay
import android.app.Activity
import android.content.ActivityNotFoundException
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.gms.wearable.CapabilityInfo
import com.elnevia.android.ui.main.settings.features.DiscoverFeature
import com.elnevia.android.ui.main.settings.language.LanguageSettingsActivity
import com.elnevia.android.ui.main.settings.waystouse.WaysToUseActivity
import com.elnevia.android.ui.shared.ViewSharedListActivity
import com.elnevia.android.utils.CrashlyticsLogger
import com.elnevia.android.utils.scheduler.AccuracyBannerScheduler
import com.elnevia.sdkwrapper.W3wData
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.fenrera.resources.customTabs.CustomTabActivity
import com.fenrera.resources.utils.livedata.observe
import com.elnevia.android.locationhandler.AnalyticsHelper
import com.elnevia.android.ui.main.changeLists.ChangeListsActivity
import com.elnevia.android.ui.map.delegate.NavigateToLocationEvent
import com.elnevia.android.ui.map.handlers.DirectionsHandlerDefaultImpl
import com.elnevia.android.ui.note.AddNoteActivity
import com.elnevia.android.utils.DialogUtils
import com.fenrera.resources.utils.putExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import java.util.concurrent.CancellationException
import androidx.appcompat.app.AlertDialog
import com.elnevia.android.systemconfig.network.NetworkState
import com.elnevia.android.ui.settingsmodule.SettingsModuleImpl
import com.elnevia.android.ui.tts.UtteranceProgressListenerAdapter
import com.elnevia.android.utils.settingsmodule.ThreeWordAddressProviderImpl

/**
 * The activity serves as its own TextToSpeech.OnInitListener, because initTTS passes `this`, and
 * as its own Wear capability listener, registered in enableCapabilityListener. provideApp hands
 * out the application context for ApplicationProvider.
 */
@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterial3Api::class)
class MainActivity : BaseActivity(), ApplicationProvider, CapabilityClient.OnCapabilityChangedListener,
    TextToSpeech.OnInitListener {

    /**
     * The companion holds layout constants, intent and capability keys, and the stateless home
     * content composable. Because that composable lives in the companion, it reaches activity
     * state only through the `activity` argument it is given.
     */
    companion object {
        /**
         * Paddings in dp used by homeScreenContent. The map's start padding is MAP_CONTENT_PADDING
         * minus MAP_LEGAL_ICON_PADDING, so 16 - 4 = 12 dp, while end padding is the full 16 dp.
         */
        private const val MAP_CONTENT_PADDING = 16f
        private const val MAP_BUTTON_PADDING = 16f
        private const val MAP_LEGAL_ICON_PADDING = 4f

        /**
         * Log tag used by the Timber calls in the Wear OS capability and node lookups.
         */
        private const val TAG = "MainActivityNew"

        /**
         * Builds the layered home content from State holders rather than plain values, reading
         * each through its accessor helper. The four MutableIntState parameters are written by
         * TopView and ActionPanel size callbacks. The caller reads them back to work out the
         * padding it passes in as landscapeStart/portraitStart and landscapeBottom/portraitBottom.
         * This loop keeps the map's visible area between the top bar and the bottom panel.
         */
        @Composable
        private fun homeScreenContent(
            activity: MainActivity,
            isLandscape: Boolean,
            landscapeStart: Float,
            portraitStart: Float,
            landscapeBottom: Float,
            portraitBottom: Float,
            locationPermissions: MultiplePermissionsState,
            actionPanelStateProvider: State<ActionPanelState>,
            coroutineScope: CoroutineScope,
            drawerState: DrawerState,
            mapStateProvider: State<W3WMapState>,
            mapProviderState: State<MapProvider>,
            buttonsStateProvider: State<W3WButtonsState>,
            uiStateProvider: State<MainViewModel.UiState>,
            topViewHeight: MutableIntState,
            bottomViewHeight: MutableIntState,
            topHeight: MutableIntState,
            bannerStateProvider: State<W3WNotificationBannerState>,
            actionPanelHeight: MutableIntState,
        ) {
            // Later children of the Box are drawn over earlier ones, so the map sits at the
            // bottom, TopView and ActionPanel above it, and any visible dialog or bottom sheet on
            // top.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .w3wTestTagsAsResourceId()
                    .w3wTestTag("map.root")
            ) {
                // The map is hidden from accessibility services when its background is not accessible
                val defaultModifier = if (activity.isMapBackgroundAccessible) {
                    Modifier.fillMaxSize()
                } else {  Modifier.fillMaxSize().clearAndSetSemantics {} }
                // The map buttons' scale unit follows the stored metric/imperial preference, which
                // is read each time this recomposes. The my-location button is always enabled
                // here.
                val buttonsConfig = W3WMapDefaults.defaultButtonConfig(
                    isMyLocationFeatureEnabled = true,
                    selectedUnit =
                        if (activity.prefsManager.isMetricUnits) DisplayUnits.METRIC else DisplayUnits.IMPERIAL,
                )
                // Map padding is computed from the measured overlays. With a 56 dp top area and a
                // 200 dp panel in portrait, the content gets top 56 + 16 = 72 dp and bottom 200
                // dp, and the buttons get bottom 200 + 16 = 216 dp. Grid lines are limited to zoom
                // 5 through 19. All callbacks forward to viewModel.onMapAction except my-location,
                // which goes through handleIntent with the current location-enabled flag and the
                // permission rationale flag.
                W3WMapComponent(
                    modifier = defaultModifier
                        .w3wTestTag("map.mapComponent"),
                    config = W3WMapDefaults.defaultLayoutConfig(
                        layoutPadding = PaddingValues(
                            start = (MAP_CONTENT_PADDING - MAP_LEGAL_ICON_PADDING).dp,
                            top = (if (isLandscape) landscapeStart + MAP_CONTENT_PADDING else portraitStart + MAP_CONTENT_PADDING).dp,
                            end = MAP_CONTENT_PADDING.dp,
                            bottom = (if (isLandscape) landscapeBottom else portraitBottom).dp
                        ),
                        buttonsLayoutConfig = W3WMapDefaults.defaultButtonsLayoutConfig(
                            layoutPadding = PaddingValues(
                                end = MAP_BUTTON_PADDING.dp,
                                bottom = (if (isLandscape) landscapeBottom + MAP_BUTTON_PADDING else portraitBottom + MAP_BUTTON_PADDING).dp,
                            ),
                            buttonAlignment = ButtonAlignment.BottomEnd,
                        )
                    ),
                    configuration = W3WMapDefaults.defaultMapConfig(
                        darkModeCustomJsonStyle = "[]",
                        doubleTapEnable = false,
                        gridLinesConfig = W3WMapDefaults.defaultGridLinesConfig().copy(
                            maxZoomLevel = 19f,
                            minZoomLevel = 5f
                        ),
                        buttonsConfiguration = buttonsConfig,
                    ),
                    mapContentDescription = mapButtonContentDescription(
                        mapStateOf(mapStateProvider).mapType
                    ),
                    state = mapStateOf(mapStateProvider).copy(
                        isDarkMode = localAppDarkMode.current,
                    ),
                    buttonsState = buttonsStateOf(buttonsStateProvider),
                    mapProvider = mapProviderOf(mapProviderState),
                    onMarkerClick = {
                        activity.viewModel.onMapAction(MapAction.MarkerClicked(it))
                    },
                    onMapTypeSwitch = {
                        activity.viewModel.onMapAction(MapAction.SwitchMapType)
                    },
                    onMyLocationClick = {
                        activity.viewModel.handleIntent(
                            Action.MyLocationClicked(
                                isLocationEnabled = activity.isLocationEnabled(),
                                shouldShowRationale = locationPermissions.shouldShowRationale
                            )
                        )
                    },
                    onMapClick = {
                        activity.viewModel.onMapAction(MapAction.MapClicked(it))
                    },
                    onRecallClick = {
                        activity.viewModel.onMapAction(MapAction.RecallButtonClicked)
                    },
                    onCameraUpdated = {
                        activity.viewModel.onMapAction(MapAction.CameraUpdated(it))
                    },
                    onProjectionChange = {
                        activity.viewModel.onMapAction(MapAction.SetMapProjection(it))
                    },
                    onViewPortChange = {
                        activity.viewModel.onMapAction(MapAction.SetMapViewPort(it))
                    },
                    onRecallPositionProvided = {
                        activity.viewModel.onMapAction(MapAction.RecallButtonPositionProvided(it))
                    },
                    onMapLoaded = {
                        activity.viewModel.onMapAction(MapAction.MapLoaded)
                    },
                    onGridDrawn = {
                        activity.viewModel.onMapAction(MapAction.GridDrawn)
                    },
                )

                // When no address is selected, an empty string is passed. The three size callbacks
                // store pixel heights in the shared int states, which the caller converts to dp
                // for the map padding.
                TopView(
                    selectedAddress = actionPanelStateOf(state = actionPanelStateProvider).selectedAddress?.primaryLanguageWords ?: "",
                    uiState = uiStateOf(state = uiStateProvider),
                    topToastState = uiStateOf(state = uiStateProvider).topToastState,
                    onClickableTextClick = { activity.onLocationErrorClicked() },
                    onDismissGPSBanner = { activity.viewModel.handleIntent(Action.HideLocationErrorBanner) },
                    onDismissTopNotification = { activity.viewModel.handleIntent(Action.DismissTopNotification) },
                    onDismissTopToast = { activity.viewModel.dismissTopToast() },
                    onNegativeButtonClick = { activity.viewModel.handleIntent(Action.PendingNotificationDeleted(it)) },
                    onPositiveButtonClick = {
                        activity.viewModel.logNotificationPendingOpen(it)
                        activity.startActivity(Intent(activity, PendingInvitesActivity::class.java).apply {
                            // The extra holds a parcelable wrapper of the last known coordinates,
                            // or null when the view model has no location yet.
                            putExtra("currentLocation", activity.viewModel.lastKnownLocation?.let {
                                ParcelableW3WCoordinates(
                                    it
                                )
                            })
                        })
                    },
                    onBackButtonClick = { activity.viewModel.handleIntent(Action.ResumePhotoFlow(null)) },
                    onContinueButtonClick = {
                        activity.viewModel.handleIntent(Action.ResumePhotoFlow(actionPanelStateOf(state = actionPanelStateProvider).selectedAddress?.primaryLanguageWords))
                    },
                    onGloballyPositioned = {},
                    onMenuClick = {
                        handleHomeScreenAction(activity, coroutineScope, drawerState)
                    },
                    onSearchClick = { activity.onTextSearchClicked() },
                    onProLogoClicked = { activity.viewModel.handleIntent(Action.ProIconClicked) },
                    onShortcutClick = { featureType ->
                        activity.viewModel.handleIntent(Action.FeatureSelected(featureType))
                    },
                    onTopViewHeightUpdated = { topViewHeight.intValue = it },
                    onPhotoModeBottomViewSizeChanged = { bottomViewHeight.intValue = it },
                    onPhotoModeTopViewSizeChanged = { topHeight.intValue = it },
                    modifier = Modifier.align(Alignment.TopCenter),
                )

                // Action Panel (hidden in photo mode)
                if (!uiStateOf(state = uiStateProvider).photoModeState.isVisible) {
                    // The action panel is left out entirely while photo mode is showing. Its
                    // measured height is still kept in actionPanelHeight and used for the map
                    // bottom padding outside photo mode.
                    ActionPanel(
                        bannerState = bannerStateOf(state = bannerStateProvider),
                        actionPanelState = actionPanelStateOf(state = actionPanelStateProvider),
                        onActionPanelHeightChanged = { actionPanelHeight.intValue = it },
                        onW3WAddressGloballyPositioned = {},
                        onBackViewCloseClick = { activity.viewModel.handleOnCloseBackToList() },
                        onBackViewBackClick = { activity.viewModel.handleActionPanelListNameClicked(true) },
                        onAddressCopyIconClick = {
                            if (activity.binding.featureTipLayout.visibility != View.VISIBLE) {
                                // Copy and long press are ignored while the feature tip overlay is
                                // visible, so the overlay does not get an action from behind it.
                                activity.viewModel.handleIntent(Action.AddressCopyIconClicked)
                            }
                        },
                        onAddressLongClick = {
                            if (activity.binding.featureTipLayout.visibility != View.VISIBLE) {
                                activity.viewModel.handleIntent(Action.SearchBarLongPressed)
                            }
                        },
                        onAddressClick = { activity.viewModel.handleIntent(Action.AddressClicked) },
                        onSavedListViewChangeClick = { activity.viewModel.handleActionPanelChangeListsClicked() },
                        onSavedListViewDetailClick = { activity.viewModel.handleActionPanelListNameClicked(false) },
                        onLabelViewDeleteClick = { activity.viewModel.handleIntent(Action.ActionPanelDeleteNoteClicked) },
                        onLabelViewTextClick = { activity.viewModel.handleIntent(Action.ActionPanelAddNoteClicked) },
                        onButtonViewSpeakerClick = { activity.viewModel.handleIntent(Action.ReadAloudPressed) },
                        onButtonViewSavedClick = { activity.onButtonSaveClicked() },
                        onButtonViewShareClick = {
                            activity.viewModel.handleIntent(
                                Action.ActionPanelButtonClicked(
                                    actionButtonType = ActionPanelButtonType.SHARE
                                )
                            )
                        },
                        onButtonViewNavigateClick = {
                            if (!activity.viewModel.uiState.value.isProUser) {
                                // For non-pro users, FetchGeosApps is sent before the NAVIGATE
                                // click, so the view model receives the two in that order. Pro
                                // users send only the click.
                                activity.viewModel.handleIntent(Action.FetchGeosApps(W3WApplication.context))
                            }
                            activity.viewModel.handleIntent(Action.ActionPanelButtonClicked(actionButtonType = ActionPanelButtonType.NAVIGATE))
                        },
                        onDeletedSavedList = {
                            activity.viewModel.handleIntent(Action.DeleteLocationConfirmed)
                        },
                        onNegativeButtonClick = { activity.viewModel.showSavedListInActionPanel(true) },
                        onSaveRestrictionCloseClick = { activity.viewModel.handleIntent(Action.SaveRestrictionCloseClicked) },
                        onSaveRestrictionUpgradeClick = { activity.viewModel.handleIntent(Action.SaveRestrictionUpgradeClicked) },
                        onSaveRestrictionWatchAdClick = { activity.viewModel.handleIntent(Action.SaveRestrictionWatchAdClicked) },
                        onSaveRestrictionNoticeDismissClick = { activity.viewModel.handleIntent(Action.SaveRestrictionNoticeDismissed) },
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .w3wTestTag("actionPanel.root"),
                    )
                }

                // Each of the three dialogs below is shown only while its flag in UiState is set.
                // Dismissing it sends an action back so the view model can clear that flag.
                if (uiStateOf(uiStateProvider).isImportDialogVisible) {
                    ImportBottomDialog(
                        modifier = Modifier.w3wTestTag("map.importBottomDialog"),
                        onDismiss = { activity.viewModel.handleIntent(Action.SetImportDialogVisibility(false)) },
                        onItemSelected = {
                            activity.viewModel.handleIntent(Action.ImportOptionsSelected(it))
                        }
                    )
                }

                if (uiStateOf(uiStateProvider).isGeoAppsBottomSheetVisible) {
                    NavAppsBottomSheet(
                        isProUser = uiStateOf(uiStateProvider).isProUser,
                        apps = uiStateOf(uiStateProvider).geoApps,
                        onDismiss = { activity.viewModel.handleIntent(Action.HideNavigationAppsBottomSheet) },
                        onMoreAppsSelected = { activity.viewModel.handleIntent(Action.MoreNavigationAppsSelected) },
                        onAppSelected = { packageName ->
                            activity.viewModel.handleIntent(Action.NavigationAppSelected(packageName))
                        }
                    )
                }

                if (uiStateOf(uiStateProvider).isSavedLocationExceedDialogVisible) {
                    SavedLocationExceedDialog(
                        onDismiss = {
                            activity.viewModel.handleIntent(Action.SetSavedLocationExceedDialogVisibility(false))
                        }
                    )
                }
            }
        }

        /**
         * Called from the top bar's menu button. HideBackToList is always sent, even when the
         * drawer ends up staying shut.
         */
        private fun handleHomeScreenAction(
            activity: MainActivity,
            coroutineScope: CoroutineScope,
            drawerState: DrawerState,
        ) {
            activity.viewModel.handleIntent(Action.HideBackToList)

            // the drawer only opens when no tip or congratulations overlay is showing
            if (activity.binding.featureTipLayout.visibility != View.VISIBLE && activity.binding.gratsLayout.visibility != View.VISIBLE) {
                activity.viewModel.handleIntent(Action.HamburgerMenuClicked)
                // DrawerState.open is a suspending animation, so it runs in the composition's
                // coroutine scope and not inline in the click handler.
                coroutineScope.launch { drawerState.open() }
            }
        }

        /**
         * Key under which onSaveInstanceState stores isBackFromLoginScreen.
         */
        const val KEY_IS_BACK_FROM_LOGIN = "KEY_IS_BACK_FROM_LOGIN"

        /**
         * Capability name queried in checkIfWearHasApp. enableCapabilityListener and onPause
         * register and remove the listener using the same string written out in full.
         */
        const val CAPABILITY_WEAR_APP = "w3w_android_main_wear_app"
    }

    /**
     * Assigned in setupViewModel during onCreate, before the Compose content is set.
     * onRequestPermissionsResult checks isInitialized because it may be called when this has not
     * happened.
     */
    internal lateinit var viewModel: MainViewModel

    /**
     * Kept in Compose state so toggleBackgroundAccessibility triggers a recomposition. When false,
     * homeScreenContent clears the map's semantics.
     */
    private var isMapBackgroundAccessible by mutableStateOf(true)

    /**
     * Compose-backed flag read by HomeScreen. If it becomes false while the drawer is open, a
     * LaunchedEffect closes the drawer, and the drawer's gestures stay off while it is false.
     */
    private var isDrawerGesturesEnabled by mutableStateOf(true)

    /**
     * Only written into the saved-state bundle in onSaveInstanceState.
     */
    private var isBackFromLoginScreen: Boolean = false

    /**
     * Used for the NavigateFreeUser effect. It runs its interstitial logic before the
     * navigation-apps sheet is requested.
     */
    @Inject
    lateinit var navigateInterstitialController: W3WNavigateInterstitialController

    /**
     * Used for the ShowSaveLocationRewardedAd effect. The ad outcome is sent back together with
     * the effect's target.
     */
    @Inject
    lateinit var saveLocationRewardedController: W3WSaveLocationRewardedController

    /**
     * Receives a launcher-shortcut bundle in checkShortcutsBundle, and that bundle is cleared each
     * time a search result is handled.
     */
    @Inject
    lateinit var shortcutsFlowManager: ShortcutsFlowManager

    @Inject
    lateinit var prefsManager: AppPrefsManager

    /**
     * Like every launcher below, this is registered in a field initializer, which is before the
     * activity reaches STARTED as AndroidX result registration requires. It is shared by the text
     * search and OCR screens, so both send their results to the same callback.
     */
    private val searchActivityContract =
        registerForActivityResult(StartActivityForResult(), DataContractResultCallback<Intent?>(null, this))

    /**
     * Only RESULT_OK sends Action.OnLogin. A cancelled or failed login leaves the view model
     * unchanged.
     */
    private val loginActivityContract =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback {
                when (it.resultCode) {
                    RESULT_OK -> {
                        viewModel.handleIntent(Action.OnLogin)
                    }

                    else -> {}
                }
            },
        )

    /**
     * Used both for the first-run reminder from checkNeedToShowLoginReminderScreen and for the
     * reminder deep link.
     */
    private val loginReminderActivityContract =
        registerForActivityResult(StartActivityForResult(), MainLoginResultCallback<Intent?>(null, this))

    /**
     * Whatever the result code, the startup flow is marked complete after the purchase screen
     * returns. That stops checkNeedToShowLoginReminderScreen from launching the reminder on later
     * starts.
     */
    internal val purchaseActivityContract =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback {
                when (it.resultCode) {
                    RESULT_OK -> {
                        viewModel.handleIntent(Action.Purchased)
                    }

                    else -> {}
                }
                prefsManager.isStartupFlowCompleted = true
            },
        )

    /**
     * Each of the following launchers hands its result to a callback class built with this
     * activity, so the result handling lives in those callbacks and not in this file.
     */
    private val viewSharedListActivityContract =
        registerForActivityResult(StartActivityForResult(), ShareListResultCallback<Intent?>(null, this))

    private val myListsActivityContract =
        registerForActivityResult(StartActivityForResult(), SearchResultCallback<Intent?>(null, this))

    private val signUpActivityContract =
        registerForActivityResult(StartActivityForResult(), PaywallResultCallback<Intent?>(null, this))

    private val waysToUseActivityContract =
        registerForActivityResult(StartActivityForResult(), DiscoverResultCallback<Intent?>(null, this))

    private val aiChatActivityContract =
        registerForActivityResult(StartActivityForResult(), OcrResultCallback<Intent?>(null, this))

    private val dashboardActivityContract =
        registerForActivityResult(StartActivityForResult(), DashboardResultCallback<Intent?>(null, this))

    /**
     * Receives OCR search results as a broadcast and handles their extras
     * the same way as a search bar result.
     */
    private val ocrSearchResultReceiver =
        object : BroadcastReceiver() {
            // Runs on the main thread, as LocalBroadcastManager delivers there.
            override fun onReceive(
                context: Context?,
                intent: Intent,
            ) {
                // Broadcasts without extras are dropped, because handleSearchBarResult reads every
                // field from the bundle.
                val data = intent.extras ?: return
                handleSearchBarResult(data)
            }
        }

    /**
     * Broadcast carries no status of its own. After checking for the marker extra, it asks the
     * system for the current location status and passes that on.
     */
    private val locationAvailabilityChangeReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                intent?.also {
                    // Intents on this action without the connectivity marker extra are ignored.
                    if (!it.hasExtra("W3WApplication.CONNECTIVITY_CHANGE_LOCATION_ENABLE")) return
                    val locationStatus = this@MainActivity.getLocationStatus()
                    viewModel.onLocationAvailabilityChanged(locationStatus)
                }
            }
        }

    /**
     * Used on Android 13 and later for POST_NOTIFICATIONS. The boolean grant result goes straight
     * to the view model.
     */
    private val notificationsPermissionRequest =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            viewModel.handleIntent(Action.NotificationPermissionResult(isGranted))
        }

    /**
     * Assigned in onCreate before setContentView. Compose callbacks and back handling read the
     * overlay views' visibility through it.
     */
    internal lateinit var binding: ActivityMainBinding

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var distanceSettingsChecker: DistanceSettingsChecker

    private val changeListsContract =
        registerForActivityResult(StartActivityForResult(), ChangeListsResultCallback<Intent?>(null, this))

    private val addNoteContract =
        registerForActivityResult(StartActivityForResult(), LocationLabelResultCallback<Intent?>(null, this))

    /**
     * Each extra is checked on its own, so one broadcast carrying several keys sends several
     * actions in the order shown.
     */
    private val actionCompleteReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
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
                    // A save is reported as a dashboard item completion keyed by a preference
                    // name, not as an Action.
                    viewModel.onDashboardItemCompleted("PREF_SAVE_3WA_COUNT")
                }
            }
        }

    /**
     * Owns the text-to-speech engine once initTTS hands it over. onDestroy calls its onDestroy
     * before super.onDestroy.
     */
    lateinit var actionPanelViewModel: ActionPanelViewModel

    @Inject
    lateinit var searchActivityProvider: SearchActivityProvider

    @Inject
    lateinit var ocrActivityProvider: OcrActivityProvider

    /**
     * Both Wearable clients are created on first use inside the suspend lookups. Listener
     * registration in onResume and onPause gets a fresh capability client each time instead of
     * using this one.
     */
    private val capabilityClient by lazy {
        Wearable.getCapabilityClient(this)
    }
    private val nodeClient by lazy {
        Wearable.getNodeClient(this)
    }

    @Inject
    lateinit var addressDetailsUtils: AddressDetailsUtils

    lateinit var drawerMenuViewModel: DrawerMenuViewModel

    /**
     * The order of these steps matters. Injection runs before super.onCreate so injected fields
     * exist for anything BaseActivity does. setupViewModel runs before initHomeScreen because the
     * Compose tree reads viewModel flows as soon as it is set. handleIntentData and
     * handleIntentFromPhotoMode come after setupViewModel because they send actions to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setEdgeToEdgePaddingEnabled(false)
        // Builds the launch component as a child of the app-level subcomponent and fills every
        // @Inject field of this activity.
        DaggerLaunchComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        checkShortcutsBundle()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViewModel()
        // Ad warm-up is also requested in onResume, so it is asked for again each time the screen
        // returns.
        viewModel.handleIntent(Action.WarmUpAds(this))
        observeConsentFormPending()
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
        // Text-to-speech is created last. Its init callback, onInit, relies on
        // actionPanelViewModel, which setupViewModel has already assigned.
        initTTS()
        // Let the content draw behind a transparent navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.isNavigationBarContrastEnforced = false
            window.navigationBarColor = 0
        }
    }

    /**
     * The Compose tree is hosted inside the view-binding layout's mapContainer, so the view-based
     * overlays in the same layout can sit over or beside it.
     */
    private fun initHomeScreen() {
        binding.mapContainer.setContent {
            HomeScreen()
        }
    }

    /**
     * Sets up everything that needs the activity: location permission state, the effect handler,
     * back handling, and drawer side effects. It then applies the theme and hands off to the
     * overload that draws the content.
     */
    @Composable
    private fun HomeScreen() {

        // Worked out once for the life of this composition. A change to the dark-mode preference
        // while the screen is shown takes effect only after the content is recreated.
        val isDarkTheme = remember { DarkModeThemeHelper.isDarkTheme(prefsManager, resources) }

        // Fine and coarse location are asked for together whenever the view model sends
        // RequestMultiplePermissions.
        val locationPermissionState = rememberMultiplePermissionsState(
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )

        // Each effect from the view model is handled here, then onConsumeEffect sends
        // Action.ConsumeEffect so the view model can clear it. Both lambdas are remembered with
        // the activity, and the permission state for the first one, so recomposition does not swap
        // them.
        LaunchedEffectHandler<MainViewModel.Effect>(
            effectFlow = viewModel.effect,
            onEffect = remember(this@MainActivity, locationPermissionState) {
                { effect ->
                    when (effect) {
                        is MainViewModel.Effect.NavigateToLocationSettings -> {
                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }

                        is MainViewModel.Effect.ShowLocationPrompt -> {
                            // The tip layout's callback opens the system location settings, the
                            // same screen as NavigateToLocationSettings.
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
                            binding.gpsAccuracyLayout.visibility = View.VISIBLE
                        }

                        is MainViewModel.Effect.NavigateProUser -> {
                            // Pro users go straight to the directions handler. Free users first go
                            // through the interstitial controller, whose callback then asks for
                            // the navigation-apps sheet.
                            handleNavigation(effect.event)
                        }

                        is MainViewModel.Effect.NavigateFreeUser -> {
                            navigateInterstitialController.onEligibleNavigate(this@MainActivity) {
                                viewModel.handleIntent(
                                    Action.ShowNavigationAppsBottomSheet(
                                        effect.event
                                    )
                                )
                            }
                        }

                        is MainViewModel.Effect.ShowSaveLocationRewardedAd -> {
                            // The rewarded ad reports its outcome asynchronously. The effect's
                            // target is sent back with it so the view model knows which save to
                            // resume.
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
            onConsumeEffect = remember(this@MainActivity) {
                {
                    viewModel.handleIntent(Action.ConsumeEffect)
                }
            })

        // The statuses of both permissions are collected into a list used as the effect key. The
        // effect restarts whenever any status changes, for example when coarse is granted but fine
        // is refused.
        val permissionStatuses = locationPermissionState.permissions.map { it.status }
        LaunchedEffect(permissionStatuses) {
            updateLocationPermissionStatus(locationPermissionState, this@MainActivity)
        }

        val drawerState = rememberDrawerState(DrawerValue.Closed)
        val scope = rememberCoroutineScope()

        // Back closes an open drawer first, otherwise it goes to the activity's back handling
        val onSystemBackAction: () -> Unit = remember(drawerState, scope, this@MainActivity) {
            {
                // Back closes an open drawer as an animation in the coroutine scope. Only when the
                // drawer is already closed does back fall through to handleBackPressed.
                if (drawerState.isOpen) {
                    scope.launch { closeDrawer(drawerState) }
                } else {
                    handleBackPressed()
                }
            }
        }

        BackHandler(onBack = onSystemBackAction)

        // Keyed on isClosed, so it also runs once on first composition, when the drawer starts
        // closed, and again each time the drawer finishes closing.
        LaunchedEffect(drawerState.isClosed) {
            notifyDrawerClosed(drawerState, this@MainActivity)
        }

        LaunchedEffect(isDrawerGesturesEnabled) {
            if (!isDrawerGesturesEnabled && drawerState.isOpen) {
                drawerState.close()
            }
        }

        // Window and decor view are captured outside the effect and handed to
        // updateSystemBarAppearance each time the drawer opens or closes.
        val window = window
        val view = window.decorView
        LaunchedEffect(drawerState.isOpen) {
            updateSystemBarAppearance(window, view, drawerState, isDarkTheme)
        }

        W3WTheme(isDarkTheme) {
            HomeScreen(locationPermissionState, scope, drawerState)
        }

    }

    /**
     * Collects the view model's state flows with lifecycle awareness, so collection pauses while
     * the activity is below STARTED. Overlay heights reported in pixels are turned into dp here to
     * pad the map.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun HomeScreen(
        permissionState: MultiplePermissionsState,
        coroutineScope: CoroutineScope,
        drawerState: DrawerState
    ) {
        val mapState by viewModel.mapState.collectAsStateWithLifecycle()
        val mapProvider by viewModel.mapProvider.collectAsStateWithLifecycle()
        val actionPanelState by viewModel.actionPanelState.collectAsStateWithLifecycle()
        val actionPanelBannerState by viewModel.actionPanelBannerState.collectAsStateWithLifecycle()
        val mapButtonsState by viewModel.mapButtonsState.collectAsStateWithLifecycle()
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val converter = LocalDensity.current
        // The four int states hold pixel heights, written as follows. vertical is the top view,
        // fabHeight is the photo-mode bottom view, height is the photo-mode top view, and fabPx is
        // the action panel. This matches the argument order of the homeScreenContent call below.
        val vertical = remember { mutableIntStateOf(0) }
        val height = remember { mutableIntStateOf(0) }
        val fabHeight = remember { mutableIntStateOf(0) }
        val fabPx = remember { mutableIntStateOf(0) }

        // True while photo mode is showing. It then chooses the photo-mode heights over the normal
        // top view and action panel heights.
        val startButtonVisible = uiState.photoModeState.isVisible
        // Pixel-to-dp conversion at the current density. For example, 168 px at density 3.0
        // becomes 56 dp.
        val convertVertical = converter.run { vertical.intValue.toDp() }
        val convertHeight = converter.run { height.intValue.toDp() }
        val convertButtonHeight = converter.run { fabHeight.intValue.toDp() }
        val convertFabHeight = converter.run { fabPx.intValue.toDp() }

        ModalNavigationDrawer(
            drawerContent = {
                ModalDrawerSheet(
                    Modifier.fillMaxWidth(),
                    drawerShape = RectangleShape,
                    drawerContainerColor = Color.Transparent,
                    drawerTonalElevation = 0.dp,
                    windowInsets = WindowInsets(0, 0, 0, 0)
                ) {
                    // The close button only animates the drawer shut. onClosed first tells the
                    // drawer view model the drawer was closed by a button, then closes it.
                    DrawerMenu(
                        drawerMenuViewModel,
                        actionPanelState.selectedAddress,
                        onCloseButtonPressed = remember(coroutineScope, drawerState) {
                            { coroutineScope.launch { drawerState.close() } }
                        },
                        onClosed = remember(this@MainActivity, coroutineScope, drawerState) {
                            {
                                drawerMenuViewModel.onAction(DrawerMenuAction.DrawerClosedByButton)
                                coroutineScope.launch { drawerState.close() }
                            }
                        }
                    )
                }
            },
            drawerState = drawerState,
            gesturesEnabled = isDrawerGesturesEnabled && drawerState.isOpen,
            content = {
                // In photo mode the map sits between the photo views; otherwise between the top
                // view and the action panel.
                val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
                val start = (if (startButtonVisible) convertHeight else convertVertical).value
                val bottom = (if (startButtonVisible) convertButtonHeight else convertFabHeight).value
                homeScreenContent(
                    this@MainActivity, isLandscape, start, start, bottom, bottom, permissionState,
                    rememberUpdatedState(actionPanelState), coroutineScope, drawerState,
                    rememberUpdatedState(mapState), rememberUpdatedState(mapProvider),
                    rememberUpdatedState(mapButtonsState), rememberUpdatedState(uiState),
                    vertical, fabHeight, height, rememberUpdatedState(actionPanelBannerState), fabPx
                )
            }
        )
    }

    private fun showConfirmationDeleteLocation(listCount: Int) {
        viewModel.showConfirmationDeleteLocation(listCount)
    }

    internal fun showTopToast(toastType: TopToastType) {
        viewModel.showTopToast(toastType)
    }

    private fun onLocationErrorClicked() {
        viewModel.handleIntent(Action.LocationErrorClicked(getLocationStatus()))
    }

    private fun showStatusBanner(isVisible: Boolean) {
        viewModel.showStatusBanner(isVisible)
    }

    /**
     * The unread dot follows every pending-lists update. The banner update runs only the first
     * time ever, because the shown flag is saved in preferences before the update.
     */
    private fun showNotificationBanner(notificationDotUiModel: NotificationDotUiModel) {
        viewModel.handleIntent(Action.SetNotificationUnreadVisibility(notificationDotUiModel.isVisible))
        if (!prefsManager.hasShownPendingAnim) {
            prefsManager.hasShownPendingAnim = true
            viewModel.updateNotificationBanner(notificationDotUiModel)
        }
    }

    /**
     * Runs in onCreate before the view model exists. It maps the launcher shortcut's intent action
     * to a shortcut type and passes the intent extras, which may be null, to the shortcuts
     * manager. Other actions leave the manager unchanged.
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
     * OCR taps are ignored while the feature tip or congratulations overlay is visible. The same
     * guard is in onTextSearchClicked.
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

    /**
     * All three AI entry points use the same launcher, so their results reach the same callback.
     * The plain chat is launched with explicit null options, and the others with the default.
     */
    internal fun onAiChatClicked() {
        val intent = Intent(this, AiChatActivity::class.java)
        aiChatActivityContract.launch(intent, null)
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

    /**
     * Sends the button-click action with its default button type; share and navigate pass their
     * type explicitly.
     */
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

    /**
     * The intent comes from IntentUtils using the application context, and is started from this
     * activity.
     */
    internal fun openAdvancedSettingsScreen() {
        IntentUtils().getAdvancedSettingsIntent(applicationContext).apply {
            startActivity(this)
        }
    }

    private fun openLocationSettingsScreen() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * The GPS accuracy layout is shown by the ShowGpsAccuracyLayout effect and hidden only by its
     * own close button.
     */
    private fun setupGpsAccuracyCloseClickListener() {
        binding.gpsAccuracyLayout.setCloseClickListener {
            binding.gpsAccuracyLayout.visibility = View.GONE
        }
    }

    /**
     * Receivers are registered with LocalBroadcastManager, so only broadcasts sent through that
     * manager inside this process reach them. Each is matched by action string only.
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
     * When the SDK cannot serve the saved secondary dialect's language, the dialect is cleared.
     * The display preference drops back to NONE only if it was showing the secondary address. Any
     * other display option is left as it is.
     */
    private fun checkSecondaryDialectAvailability() {
        val secondaryDialect = W3wSDKModel.secondaryDialect ?: return
        val secondaryDialectLanguageCode = secondaryDialect.localeLanguageCode()
        if (!W3wSdk.getInstance()
                .isLanguageAvailable(secondaryDialectLanguageCode)) {
            W3wSDKModel.secondaryDialect = null
            if (prefsManager.getDisplaySettingsOption() == ElneviaPreferencesOption.SECONDARY_ADDRESS) {
                // The preference stores the enum ordinal, so reordering
                // ElneviaPreferencesOption changes what saved values mean.
                prefsManager.selectedDisplayData = ElneviaPreferencesOption.NONE.ordinal
            }
        }
    }

    /**
     * The reminder is shown only on a first run that has not finished, with no logged-in user. Its
     * launcher result is handled by MainLoginResultCallback.
     */
    private fun checkNeedToShowLoginReminderScreen() {
        if (!prefsManager.isStartupFlowCompleted && !userManager.isUserLoggedIn()) {
            val intent = Intent(this, LoginReminderActivity::class.java)
                .putExtra("IS_FROM_BEFORE_TUTORIAL", true)
            loginReminderActivityContract.launch(intent)
        }
    }

    /**
     * Deep link sources are checked in order. First the shortcut action goes to ShortcutHelper,
     * then the dynamic-link flag, then a link URI. A string extra is preferred over intent.data.
     * With the extra present its string is parsed, and only when the extra is absent is
     * intent.data used. The extras are removed after a fixed 500 ms on the main looper.
     */
    internal fun handleIntentData() {
        ShortcutHelper.getInstance(this).handleIntentAction(intent?.action)
        if (null != intent && intent.getBooleanExtra("MainConstants.FIREBASE_DEEP_LINK", false)) {
            handleFirebaseDynamicLinks()
        }
        val intentData: Uri? = if (intent?.hasExtra("MainConstants.W3W_DEEPLINK_DATA") == true) {
            intent.getStringExtra("MainConstants.W3W_DEEPLINK_DATA")
                ?.let { value -> Uri.parse(value) }
                ?: run { null }
        } else {
            intent?.data
        }

        if (null != intentData) {
            Timber.tag("RichContentDebug").d("MainViewModelNew > handleIntentData $intentData")
            viewModel.handleIntent(Action.IntentDataReceived(intentData))
        }
        // clear the deep link data from the intent after consuming it to avoid it getting consumed again
        Handler(Looper.getMainLooper()).postDelayed({
            clearPushOrBranchData()
        }, 500L)
    }

    /**
     * Removes both deep link extras and the data URI from the activity's current intent. A later
     * handleIntentData on the same intent then finds nothing to send.
     */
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
     * All three view models come from the same injected factory and are scoped to this activity,
     * so they survive configuration changes. onInit receives the network, location and launch data
     * first, then every observer is attached. LiveData observers follow this activity's lifecycle,
     * while the drawer and UI event flows are collected only while STARTED.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
        actionPanelViewModel =
            ViewModelProvider(this, viewModelFactory).get(ActionPanelViewModel::class.java)
        drawerMenuViewModel =
            ViewModelProvider(this, viewModelFactory).get(DrawerMenuViewModel::class.java)

        viewModel.onInit(
            hasNetworkAvailable(applicationContext),
            getLocationStatus(),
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
     * Logging happens after the launch call. Results come back through the search launcher's
     * callback and end up in handleSearchBarResult.
     */
    internal fun openSearchScreen(lastKnownLocation: W3WCoordinates?) {
        searchActivityContract.launch(
            searchActivityProvider.createIntent(this, lastKnownLocation)
        )
        viewModel.logOpenSearchEvent()
    }

    /**
     * The OCR screen opens with a slide-up animation and uses the search launcher, so OCR results
     * are handled the same way as text search results.
     */
    internal fun openOcrScanScreen(lastKnownLocation: W3WCoordinates?) {
        viewModel.logOpenOcrEvent()
        val animateBottomUpAnim = ActivityOptionsCompat.makeCustomAnimation(
            this,
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom_fast
        )
        val intent =
            ocrActivityProvider.createIntent(this, lastKnownLocation)
        searchActivityContract.launch(intent, animateBottomUpAnim)
    }

    /**
     * SINGLE_TOP with CLEAR_TOP reuses an existing photo activity in the task and finishes the
     * activities above it. It is started without a result launcher, and photo results come back
     * through onNewIntent.
     */
    internal fun openTakePhotoScreen(address: String) {
        val intent = Intent(this, TakePhotoActivity::class.java)
        intent.putExtra("THREE_WORD_ADDRESS_PARAM", address)
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        // Receivers are registered each time the activity starts, and unregistered only in
        // onDestroy.
        initReceivers()
    }

    /**
     * The consent observer runs each time the activity resumes and is cancelled when it pauses,
     * because repeatOnLifecycle restarts the block.
     */
    private fun observeConsentFormPending() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                ConsentFormPendingObserver(this@MainActivity)()
            }
        }
    }

    /**
     * Each resume re-reads the location status and the read-aloud setting, since either may have
     * changed in system settings while the screen was away.
     */
    override fun onResume() {
        super.onResume()
        AirshipDisplayGate.onStartupFinished()
        viewModel.handleIntent(Action.WarmUpAds(this))

        viewModel.onResume()
        enableCapabilityListener()
        viewModel.onLocationAvailabilityChanged(getLocationStatus())
        viewModel.setSpeakerButtonVisible(isReadAloudEnabled())
    }

    /**
     * The Wear listener and lookups run only until the Wear OS popup has been shown once. The node
     * lookup finishes before the capability check starts, because both run one after the other in
     * the same coroutine.
     */
    private fun enableCapabilityListener() {
        if (!prefsManager.didShowWearOsPopup) {
            Wearable.getCapabilityClient(this)
                .addListener(
                    this,
                    "w3w_android_main_wear_app"
                )
            lifecycleScope.launch {
                findAllNodes()
                checkIfWearHasApp()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Removing a capability listener that was never added, when the Wear popup was already
        // shown, is done without a check.
        viewModel.handleIntent(Action.HideBackToList)
        Wearable.getCapabilityClient(this)
            .removeListener(
                this,
                "w3w_android_main_wear_app"
            )
    }

    /**
     * Only photo-mode extras are read from the new intent. handleIntentData and the deep link
     * extras are not re-run here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntentFromPhotoMode(intent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        checkAndApplyInsets()
    }

    /**
     * Only below Android 11 is the bottom system-bar inset added to the bottom padding of the five
     * overlay layouts. For example, 16 px of padding plus a 48 px inset gives 64 px. Each call
     * adds the inset on top of the current padding.
     */
    private fun checkAndApplyInsets() {
        window?.decorView?.rootWindowInsets?.let {
            val windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(it)
            val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                listOf(
                    binding.featureTipLayout,
                    binding.photoTipLayout,
                    binding.volumeWarningPopup,
                    binding.defaultW3wWarningPopup,
                    binding.shareListRequestFragment
                ).forEach { layout ->
                    layout.setPadding(
                        layout.paddingLeft,
                        layout.paddingTop,
                        layout.paddingRight,
                        layout.paddingBottom + insets.bottom
                    )
                }
            }
        }
    }

    /**
     * Acts only when the select-location flag is true and a photo URI is present. A missing
     * address becomes an empty string and a missing edit flag means false.
     */
    private fun handleIntentFromPhotoMode(intent: Intent?) {
        if (intent?.getBooleanExtra("SELECT_LOCATION_FOR_PHOTO_PARAM", false) == true) {
            val isEditPhoto = intent.getBooleanExtra("EditPhotoActivity.isEditPhoto", false)
            val uri = intent.getParcelableExtra<Uri>("SELECT_LOCATION_PHOTO_URI_PARAM")
            val threeWordAddress = intent.getStringExtra("THREE_WORD_ADDRESS_PARAM") ?: ""
            if (uri != null) {
                viewModel.handleIntent(Action.PhotoMode(uri, isEditPhoto, threeWordAddress))
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is forwarded only once the view model exists, for the request codes started
        // through ActivityCompat, such as the camera request.
        if (::viewModel.isInitialized) {
            viewModel.handleIntent(Action.RequestPermissionsResult(requestCode, grantResults))
        }
    }

    internal fun goToLogin() {
        loginActivityContract.launch(Intent(this@MainActivity, LoginActivity::class.java))
    }

    internal fun goToPaywall() {
        purchaseActivityContract.launch(PurchaseActivity.createIntent(this))
    }

    private fun goToSignUp() {
        signUpActivityContract.launch(Intent(this@MainActivity, SignUpActivity::class.java))
    }

    /**
     * The address and both coordinates are all null when no location is known yet. Otherwise the
     * address is looked up from the last known coordinates.
     */
    private fun goToDisplaySettings() {
        val lastKnownLocation = viewModel.lastKnownLocation
        ElneviaPreferencesActivity.startActivity(
            this,
            lastKnownLocation?.let { addressDetailsUtils.getPrimaryThreeWordAddress(it.lat, it.lng) },
            lastKnownLocation?.lat,
            lastKnownLocation?.lng
        )
    }

    private fun goToNotificationSettings() {
        AnalyticsEventsFactory.getInstance().logEvent("push_manage_OSsettings")
        startActivity(IntentUtils.getAppNotificationsSettingsIntent(this))
    }

    private fun observeGoToMyLists() {
        // Each observer below acts only when contentIfNotHandled yields a value, and a null event
        // is skipped.
        viewModel.openMyListsLiveData.observe(this) { event ->
            event?.contentIfNotHandled?.let {
                goToMyLists(
                    it.threeWordAddress,
                    it.position,
                    it.selectedLists,
                    it.lastKnownLocation
                )
            }
        }
    }

    /**
     * The bundle builder may return null. The activity is then launched with no extras.
     */
    private fun goToMyLists(
        threeWordAddress: String?,
        position: W3WCoordinates?,
        selectedLists: List<Long>?,
        lastKnownLocation: W3WCoordinates?
    ) {
        val args = BundleCreator.createMyListsActivityBundle(
            threeWordAddress,
            position,
            selectedLists,
            lastKnownLocation = lastKnownLocation?.let { ParcelableW3WCoordinates(it) }
        )
        myListsActivityContract.launch(
            Intent(this, MyListsActivity::class.java).apply {
                if (args != null) {
                    putExtras(args)
                }
            }
        )
    }

    private fun observeGoToMyLocations() {
        viewModel.openMyLocationsLiveData.observe(this) {
            it?.contentIfNotHandled?.let { myLocationsRequiredData ->
                binding.loadingLayout.visibility = View.GONE
                goToMyLocations(
                    myLocationsRequiredData.threeWordAddress,
                    myLocationsRequiredData.position,
                    myLocationsRequiredData.selectedLocationList,
                    myLocationsRequiredData.isBackToList,
                    isFromSharedListFlow = false,
                    lastKnownLocation = myLocationsRequiredData.lastKnownLocation
                )
            }
        }
    }

    /**
     * Unlike goToMyLists, this passes a single selected list and the back-to-list and shared-list
     * flags. Called with no arguments from the MyLocations deep link, which opens the screen with
     * all defaults.
     */
    private fun goToMyLocations(
        threeWordAddress: String? = null,
        position: W3WCoordinates? = null,
        selectedLocationList: LocationsListUiModel? = null,
        isBackToList: Boolean = false,
        // this variable is used to determine if the user is from the shared list flow
        isFromSharedListFlow: Boolean = false,
        lastKnownLocation: W3WCoordinates? = null,
    ) {
        val args = BundleCreator.createMyListsActivityBundle(
            threeWordAddress,
            position,
            selectedLocationList,
            isBackToList,
            isFromSharedListFlow,
            lastKnownLocation = lastKnownLocation?.let { ParcelableW3WCoordinates(it) }
        )
        myListsActivityContract.launch(
            Intent(this, MyListsActivity::class.java).apply {
                if (args != null) {
                    putExtras(args)
                }
            }
        )
    }

    internal fun goToLoginReminder() {
        loginReminderActivityContract.launch(
            Intent(
                this,
                LoginReminderActivity::class.java
            )
        )
    }

    /**
     * Three outcomes. If the camera is already granted, the view model is told to continue. If it
     * is denied but can still be asked, the view model gets a lambda that makes the system
     * request. If it is permanently denied, only a toast is shown.
     */
    internal fun checkCameraPermission(isOCRPermissionRequest: Boolean, isCameraPermissionPermanentlyDenied: Boolean) {
        if (isPermissionGranted(this@MainActivity, Manifest.permission.CAMERA)) {
            viewModel.handleIntent(Action.CameraPermissionGranted(isOCRPermissionRequest))
        } else if (!isCameraPermissionPermanentlyDenied) {
            val requestCameraPermission = {
                ActivityCompat.requestPermissions(this@MainActivity, arrayOf(Manifest.permission.CAMERA), MainConstants.PERMISSION_REQUEST_CAMERA)
            }
            viewModel.handleIntent(Action.CameraPermissionDenied(isOCRPermissionRequest, requestCameraPermission))
        } else {
            toast(R.string.photos_not_authorized)
        }

    }

    /**
     * Sends each deep link action to its screen. Dashboard, shared list, ways-to-use and the login
     * screens go through result launchers. The others use startActivity, a share sheet, or a view
     * model call.
     */
    private fun observeDeepLinksLiveData() {
        with(viewModel) {
            deepLinksLiveData.observe(
                this@MainActivity,
                Observer {
                    it?.getContentIfNotHandled()?.let { handleIntent ->
                        when (handleIntent) {
                            is DeepLinkAction.Dashboard -> {
                                val bundle =
                                    bundleOf("MainConstants.W3W_DEEPLINK_DATA" to handleIntent.deepLinkValue)
                                val intent =
                                    Intent(
                                        W3WApplication.context,
                                        DashboardActivity::class.java
                                    )
                                intent.putExtras(bundle)
                                // The action is cleared on the dashboard intent so only the
                                // bundled deep link value is passed on.
                                intent.action = (null)
                                dashboardActivityContract.launch(intent, null)
                            }

                            is DeepLinkAction.LanguageSelect -> goToLanguageSelect()
                            is DeepLinkAction.LanguageSettings -> goToLanguageSettings()
                            is DeepLinkAction.Login -> goToLogin()
                            is DeepLinkAction.LoginReminder -> goToLoginReminder()
                            is DeepLinkAction.MyLocations -> goToMyLocations()
                            is DeepLinkAction.OpenBrowser -> openAddressInBrowser(handleIntent.url)
                            is DeepLinkAction.OpenDeepLinkLocation ->
                                onSelectDeepLinkLocation(
                                    handleIntent.deepLinkLocationBundle.location,
                                    handleIntent.deepLinkLocationBundle.address,
                                    handleIntent.deepLinkLocationBundle.isFromContentScreen
                                )
                            is DeepLinkAction.OpenUrl -> goToPushUrl(handleIntent.url)
                            is DeepLinkAction.Photos -> {
                                viewModel.handleOnPhotoModeSelected(true)
                            }
                            is DeepLinkAction.RichContent -> openAlertScreen(handleIntent.url)
                            is DeepLinkAction.SharedList -> goToReceiveSharedList(
                                handleIntent.listId
                            )
                            is DeepLinkAction.ShowCurrentLocation -> {
                                onGoToMyLocationFromDeepLink(
                                    handleIntent.deepLinkKey,
                                    handleIntent.url
                                )
                            }
                            is DeepLinkAction.WaysToUse -> goToWaysToUse(handleIntent.type)
                            DeepLinkAction.SignUp -> goToSignUp()
                            DeepLinkAction.DisplaySettings -> goToDisplaySettings()
                            DeepLinkAction.Notifications -> goToNotificationSettings()
                            DeepLinkAction.ShareApp -> ShareAppUtils.showAppShareSheet(this@MainActivity)
                            DeepLinkAction.ShareLocateLink -> ShareHandlerDefaultImpl().shareLocateLink(this@MainActivity, getString(R.string.menu_share_locate_link_text, "https://locate.elnevia.com/"))
                            is DeepLinkAction.Paywall -> PurchaseActivity.startPurchaseFlow(this@MainActivity, triggerPlatform = handleIntent.triggerPlatform)
                            DeepLinkAction.ConnectedPlatforms -> {
                                startActivity(ConnectedPlatformsActivity.createIntent(this@MainActivity))
                            }
                            is DeepLinkAction.DeviceLogin -> {
                                startActivity(ConnectedPlatformsActivity.createIntent(this@MainActivity, handleIntent.params))
                            }

                            DeepLinkAction.Profile -> {
                                startActivity(EditAccountActivity.createIntent(this@MainActivity))
                            }

                            DeepLinkAction.Subscription -> {
                                startActivity(PlanManagementActivity.createIntent(this@MainActivity))
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * The event carries a View visibility value, which is applied directly to the skeleton layout.
     */
    private fun observeSkeletonAnimationLiveData() =
        with(viewModel) {
            showSkeletonAnimationLiveData.observe(
                this@MainActivity,
                Observer {
                    it?.getContentIfNotHandled()?.let {
                        binding.skeletonAnimationLayout.visibility = it
                    }
                }
            )
        }

    /**
     * Toggles both parts: the map's semantics through Compose state, and the action panel through
     * a view model action.
     */
    internal fun toggleAccessibility(enabled: Boolean) {
        toggleBackgroundAccessibility(enabled)
        toggleActionPanelAccessibility(enabled)
    }

    internal fun toggleBackgroundAccessibility(enabled: Boolean) {
        isMapBackgroundAccessible = enabled
    }

    internal fun toggleActionPanelAccessibility(enabled: Boolean) {
        viewModel.handleIntent(Action.ActionPanelImportantForAccessibility(enabled))
    }

    /**
     * The congratulations layout is checked only when the event content is true. The three
     * callbacks receive this activity for the shown, confirmed and closed cases.
     */
    private fun observeShowUsageCongratsLiveData() =
        with(viewModel) {
            showUsageCongratsLiveData.observe(
                this@MainActivity,
                Observer {
                    it?.getContentIfNotHandled()?.takeIf { it }?.let { _ ->
                        binding.gratsLayout.checkIfShouldShowCongratulationsLayout(
                            UsageCongratsShownCallback(this@MainActivity),
                            UsageCongratsConfirmedCallback(this@MainActivity),
                            UsageCongratsClosedCallback(this@MainActivity),
                            userManager.isUserLoggedIn()
                        )
                    }
                }
            )
        }

    /**
     * Registered from observeDashboardDelegateLiveData and not directly from setupViewModel.
     */
    private fun observeShowNavigatePromptLiveData() =
        with(viewModel) {
            showNavigatePromptLiveData.observe(
                this@MainActivity,
                Observer {
                    it?.getContentIfNotHandled()?.takeIf { it }?.let { _ ->
                        binding.navPromptLayout.checkIfShouldShowNavigationPopupLayout(
                            NavigatePromptSaveCallback(this@MainActivity),
                            NavigatePromptDismissCallback(this@MainActivity)
                        )
                    }
                }
            )
        }

    private fun observePendingListsLiveData() =
        with(viewModel) {
            pendingListsLiveData.observe(
                this@MainActivity,
                Observer {
                    it?.let {
                        showNotificationBanner(it.toNotificationDotUiModel())
                    }
                }
            )
        }

    /**
     * Every emission shows the loading layout, then passes the value to shouldWaitForSync with
     * null for the other two arguments. The layout is hidden again in observeGoToMyLocations.
     */
    private fun observeWaitForListSyncLiveData() =
        with(viewModel) {
            waitForSyncLiveData.observe(
                this@MainActivity,
                Observer {
                    binding.loadingLayout.visibility = View.VISIBLE
                    viewModel.shouldWaitForSync(null, null, it)
                }
            )
        }

    /**
     * A null content string becomes empty before the fragment is built. The transaction goes on
     * the back stack, so handleBackPressed can pop it, and it is committed allowing state loss, so
     * it still runs after onSaveInstanceState. The skeleton is hidden 500 ms later.
     */
    private fun openAlertScreen(contentJson: String?) {
        Timber.tag("RichContentDebug").d("MainActivityNew > openAlertScreen $contentJson")
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.slide_out_top,
                R.anim.slide_in_bottom,
                R.anim.slide_out_top
            )
            replace(R.id.fragmentContainerLayout, RichContentFragment.newInstance(contentJson.orEmpty()))
            addToBackStack(null)
            commitAllowingStateLoss()
        }
        binding.fragmentContainerLayout.visibility = View.VISIBLE
        lifecycleScope.launch {
            delay(500L)
            viewModel.setSkeletonAnimationGone()
        }
    }

    /**
     * The shared list id and the last known location, which may be null, are bundled. The action
     * is cleared so the receiving screen reads only the extras.
     */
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

    /**
     * Both language screens get a primary three-word address only when a location is known.
     */
    private fun goToLanguageSettings() {
        val location = viewModel.lastKnownLocation
        val threeWordAddress = location?.let { addressDetailsUtils.getPrimaryThreeWordAddress(it.lat, it.lng) }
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
        val threeWordAddress = location?.let { addressDetailsUtils.getPrimaryThreeWordAddress(it.lat, it.lng) }
        startActivity(
            LanguageSelectorActivity.newPrimaryLanguageSelectionIntent(
                this,
                threeWordAddress
            )
        )
    }

    /**
     * Nothing happens when IntentUtils returns no browser intent. Otherwise the activity's own
     * intent data is cleared before the browser is started.
     */
    private fun openAddressInBrowser(url: String?) {
        IntentUtils().getDeepLinkBrowserIntentOrNull(url, this)?.let {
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

    /**
     * DISCOVER_3WA and SEARCH_3WA both open text search. OFF highlights the share button, and
     * photo sharing switches the view model into photo mode.
     */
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
     * Passes on share, save and navigate. Any other button type returns without calling the view
     * model.
     */
    private fun onButtonsHighlighted(type: ActionPanelButtonType) {
        viewModel.onButtonsHighlighted(
            when (type) {
                ActionPanelButtonType.SHARE -> ActionPanelButtonType.SHARE
                ActionPanelButtonType.SAVE -> ActionPanelButtonType.SAVE
                ActionPanelButtonType.NAVIGATE -> ActionPanelButtonType.NAVIGATE
                else -> return
            }
        )
    }

    /**
     * A null result is ignored. Otherwise it is handled like a search bar result.
     */
    fun onSearchResultReceived(searchResult: Bundle?, isFromSavedList: Boolean = false) {
        val data = searchResult ?: return
        handleSearchBarResult(data, isFromSavedList)
    }

    /**
     * The shortcut bundle is cleared first so it cannot be replayed. Coordinates and zoom are read
     * with Bundle defaults, so missing keys give 0.0, 0.0 and zoom 0. A stored zoom of 18 becomes
     * 18f.
     */
    internal fun handleSearchBarResult(bundle: Bundle, isFromSavedList: Boolean = false) {
        shortcutsFlowManager.clearSearchBundle()
        viewModel.handleIntent(Action.SearchBarResult(bundle, isFromSavedList))
        viewModel.onMapAction(
            MapAction.SetSelectedAddress(
                W3WCoordinates(
                    bundle.getDouble("IntentUtils.EXTRA_SEARCH_LATITUDE"),
                    bundle.getDouble("IntentUtils.EXTRA_SEARCH_LONGITUDE")
                ),
                bundle.getString("three_words_address"),
                bundle.getInt("IntentUtils.EXTRA_SEARCH_ZOOM_LEVEL").toFloat()
            )
        )
    }

    override fun provideApp(): Context = applicationContext

    /**
     * If the top fragment is not rich content, back closes the first visible item in this order:
     * photo mode, location prompt, feature tip, congratulations, navigate prompt. With none
     * visible, the task moves to the background. If the top fragment is rich content,
     * accessibility is restored and its dismissal reported. After that, a non-empty back stack is
     * popped. With no fragments at all, the task moves to the background.
     */
    fun handleBackPressed() {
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
            // Rich content had turned accessibility off for the map and panel, so it is turned
            // back on before the dismissal is reported.
            viewModel.toggleAccessibility(true)
            viewModel.handleIntent(Action.RichContentDismissed)
        }

        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        moveTaskToBack(true)
    }

    fun checkNotificationsPermission() {
        // The request launches only on Android 13 or later, where POST_NOTIFICATIONS is a runtime
        // permission, and only when it is not already granted.
        if (!isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationsPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Returns the last fragment in the manager's list without removing it, or null when there are
     * none.
     */
    private fun popFragment(): Fragment? {
        val fragments = supportFragmentManager.fragments
        return if (fragments.isNotEmpty()) {
            fragments[fragments.size - 1]
        } else {
            null
        }
    }

    /**
     * Records startup details for crash reports: login state, the launch action and data or a
     * no-intent marker, the selected and available languages, and the data files in use.
     */
    private fun setInitialCrashlyticsEvents() {
        if (::userManager.isInitialized) {
            CrashlyticsLogger.setUserLoggedIn(userManager.isUserLoggedIn())
        }
        intent?.let {
            CrashlyticsLogger.setStartupInfo("MainActivity ${intent?.action}: ${intent?.data}")
        } ?: CrashlyticsLogger.setStartupInfo("MainActivity STARTUP_NO_INTENT_DATA")
        CrashlyticsLogger.setInitialSelectedLanguage()
        CrashlyticsLogger.setAvailableLanguages(W3wSdk.getInstance().getAvailableLanguagesString())
        CrashlyticsLogger.setCurrentW3wData(
            W3wData.getW3WDataFileSubFilesString(
                this
            )
        )
    }

    override fun onDestroy() {
        // The accuracy banner task is cancelled and receivers removed before the action panel view
        // model releases its resources.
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
        outState.putBoolean(KEY_IS_BACK_FROM_LOGIN, isBackFromLoginScreen)
    }

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        handleCapabilityChanged(capabilityInfo)
    }

    /**
     * Only the first node in the set is passed on. null is passed when no node has the capability.
     */
    fun handleCapabilityChanged(capabilityInfo: CapabilityInfo) {
        val nearbyNodes = capabilityInfo.nodes
        val bestNode = nearbyNodes.firstOrNull()
        viewModel.onWearNodeUpdated(bestNode)
    }

    /**
     * Waits for the capability query off the main thread and returns to Main to update state. A
     * cancellation is only logged. Any other failure is logged and the view model is told there is
     * no Wear node.
     */
    private suspend fun checkIfWearHasApp(): Unit = withContext(Dispatchers.Default) {
        try {
            val capabilityInfo = capabilityClient.getCapability(CAPABILITY_WEAR_APP, CapabilityClient.FILTER_ALL).await()
            Timber.tag(TAG).d("Capability request succeeded.")
            withContext(Dispatchers.Main) {
                handleWearCapabilityChanged(this@MainActivity, capabilityInfo)
            }
        } catch (e: CancellationException) {
            Timber.tag(TAG).d("Capability request cancelled")
        } catch (t: Throwable) {
            Timber.tag(TAG).e("Capability request failed to return any results.")
            viewModel.onWearNodeUpdated(null)
        }
    }

    /**
     * Same thread switching as checkIfWearHasApp. A failed node query is only logged, and the wear
     * nodes are left unchanged.
     */
    private suspend fun findAllNodes(): Unit = withContext(Dispatchers.Default) {
        try {
            val nodes = nodeClient.connectedNodes.await()
            withContext(Dispatchers.Main) {
                updateWearNodes(this@MainActivity, nodes)
            }
        } catch (cancel: CancellationException) {
            // cancellation is ignored silently
        } catch (t: Throwable) {
            Timber.tag(TAG).d("Node request failed to return any results.")
        }
    }

    /**
     * The layout decides whether to show itself. Confirming opens the Play Store in a lifecycle
     * coroutine and also sends the confirmed action without waiting for it.
     */
    internal fun showWearOsPrompt() {
        binding.wearPromptyLayout.checkIfShouldShowWearOSPromptLayout(
            onShow = {
                viewModel.handleIntent(Action.UsageWearPromptShown)
            }, onConfirm = {
                lifecycleScope.launch {
                    openWearOsPlayStore()
                }
                viewModel.handleIntent(Action.UsageWearConfirmed)
            }, onClose = {
                viewModel.handleIntent(Action.UsageWearClosed)
            }
        )
    }

    private fun observeBackToListLiveData() {
        viewModel.btlChangedLiveData.observe(
            this
        ) {
            it?.contentIfNotHandled?.let { showBackToListButton ->
                viewModel.updateBackToListVisibility(
                    showBackToListButton
                )
            }
        }
    }

    private fun observeSaveUnavailableErrorLiveData() {
        viewModel.showSaveUnavailableErrorLiveData.observe(this) {
            // The info dialog appears only when the event content is exactly true. A false or
            // already-handled event shows nothing.
            if (it?.contentIfNotHandled == true) {
                DialogUtils.getInstance()
                    .getInfoDialog(this, getString(R.string.api_error_save_unavailable))
            }
        }
    }

    private fun observeChangeListsLiveData() {
        viewModel.openChangeListsLiveData.observe(
            this
        ) {
            // The change-lists screen opens only when both the location id and source list id are
            // present. It slides in from the bottom with no exit animation.
            it?.contentIfNotHandled?.let { (locationId, sourceListId) ->
                if (locationId != null && sourceListId != null) {
                    val bundle = Bundle().apply {
                        putExtra("CHANGE_LISTS_LOCATION_ID", locationId)
                        putExtra("CHANGE_LISTS_SOURCE_LIST_ID", sourceListId)
                    }
                    changeListsContract.launch(Intent(this@MainActivity, ChangeListsActivity::class.java).apply {
                        putExtras(bundle)
                        action = null
                    })
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
                }
            }
        }
    }

    private fun observeOpenAddNoteScreenLiveData() {
        viewModel.openAddNoteScreenLiveData.observe(
            this
        ) {
            // The add-note bundle is built with the note input type and the analytics source list.
            // The existing note is added as the initial text, and the intent action is cleared.
            it?.contentIfNotHandled?.let { event ->
                AddNoteActivity.getBundle(AddNoteActivity.INPUT_NOTE, event.analyticsSourceList)
                    .apply {
                        putExtra(
                            "AddNoteActivity.EXTRA_INITIAL_TEXT",
                            event.existingNote
                        )
                    }.let {
                        addNoteContract.launch(Intent(this@MainActivity, AddNoteActivity::class.java).apply {
                            putExtras(it)
                            action = null
                        })
                    }
            }
        }
    }

    private fun observeReadAloudLiveData() {
        // Each read-aloud event's geocode result and locale go to the action panel view model,
        // which speaks through the engine created in initTTS.
        viewModel.readAloudInfoLiveData.observe(this) { liveData ->
            liveData?.contentIfNotHandled?.let { (geocodeResult, locale) ->
                actionPanelViewModel.speakAddress(geocodeResult, locale, this)
            }
        }
    }

    /**
     * Distance for analytics is measured from the last known location to the destination. It is an
     * empty string when no location is known. The chosen navigation app's package is passed when
     * one was picked.
     */
    internal fun handleNavigation(navigateToLocationEvent: NavigateToLocationEvent) {
        DirectionsHandlerDefaultImpl().getDirections(
            this,
            navigateToLocationEvent.from,
            navigateToLocationEvent.to,
            navigateToLocationEvent.threeWordAddress,
            navigateToLocationEvent.isSavedLocation,
            navigateToLocationEvent.language,
            navigateToLocationEvent.sharedListId,
            navigateToLocationEvent.sourceListId,
            viewModel.lastKnownLocation?.let {
                AnalyticsHelper.distanceAway(
                    it, W3WCoordinates(
                        navigateToLocationEvent.to.lat,
                        navigateToLocationEvent.to.lng
                    ), this
                )
            } ?: "",
            navigateToLocationEvent.geoAppInfo?.packageName
        )
    }

    /**
     * The engine is created with this activity as its init listener and a named engine package.
     * Progress callbacks come from a non-UI thread, so speaking-state updates are posted with
     * runOnUiThread.
     */
    private fun initTTS() {
        TextToSpeech(this, this, "com.google.android.tts").apply {
            setOnUtteranceProgressListener(
                UtteranceProgressListenerAdapter(
                    onStart = {
                        runOnUiThread {
                            viewModel.updateTtsSpeaking(true)
                        }
                    },
                    onStop = {
                        runOnUiThread {
                            viewModel.updateTtsSpeaking(false)
                        }
                    }
                )
            )
        }.also {
            actionPanelViewModel.onTextToSpeechCreated(it)
        }
    }

    /**
     * A failed init marks the TTS locale as unavailable in preferences. From the next resume on,
     * isReadAloudEnabled returns false and the speaker button is hidden.
     */
    override fun onInit(status: Int) {

        if (status == TextToSpeech.SUCCESS) {
            actionPanelViewModel.onTextToSpeechInitSuccess()
        } else {
            prefsManager.isTTSLocaleAvailable = false
            Timber.tag("TTS").d("Initialization Failed!")
        }
    }

    /**
     * Read aloud needs both the accessibility setting and an available TTS locale.
     */
    private fun isReadAloudEnabled(): Boolean {
        return with(prefsManager) { accessibilityReadAloud && isTTSLocaleAvailable }
    }

    // Share
    private fun getSharingText(
        endPoint: W3WCoordinates,
        context: Context,
        threeWordAddress: String,
        label: String?
    ): String {
        // A new settings module is built per call and given a three-word address provider before
        // producing the text. A null result becomes an empty string.
        return SettingsModuleImpl(context).apply {
            setThreeWordAddressProvider(ThreeWordAddressProviderImpl())
        }.getSharingText(W3WCoordinates(endPoint.lat, endPoint.lng), threeWordAddress, label).orEmpty()
    }

    private fun observeShareLocationLiveData() {
        // Each share event is sent with text built by getSharingText. The distance is an empty
        // string when no location is known.
        viewModel.shareLocationLiveData.observe(this@MainActivity) {
            it?.contentIfNotHandled?.let { event ->
                viewModel.lastKnownLocation.let { lastKnownPosition ->
                    ShareHandlerDefaultImpl().share(
                        activity = this,
                        sharingText = getSharingText(
                            event.endPoint, this, event.threeWordAddress, event.label
                        ),
                        threeWordAddress = event.threeWordAddress,
                        language = event.language,
                        label = event.label,
                        sharedListId = event.sharedListId,
                        sourceListId = event.sourceListId,
                        distanceAway = if (lastKnownPosition != null) {
                            AnalyticsHelper.distanceAway(
                                lastKnownPosition, event.endPoint, this
                            )
                        } else {
                            ""
                        }
                    )
                }
            }
        }
    }

    private fun observeOnSavedAddressLiveData() {
        // Only a true saved flag reaches the action panel view model.
        viewModel.actionPanelSavedAddressLiveData.observe(this) {
            it?.contentIfNotHandled?.let { isSaved ->
                if (isSaved) {
                    actionPanelViewModel.handleSavedAddress()
                }
            }
        }
    }

    private fun observeOnHideLabelViewLiveData() {
        viewModel.actionPanelHideLabelViewLiveData.observe(this) {
            it?.contentIfNotHandled?.let {
                viewModel.showSavedListInActionPanel(false)
            }
        }
    }

    private fun observeShowDeleteConfirmationLiveData() {
        viewModel.showDeleteLocationConfirmation.observe(this@MainActivity) {
            it?.contentIfNotHandled?.let {
                // Accessibility is turned off while the delete confirmation shows and back on
                // otherwise. A missing list count is treated as 0.
                viewModel.toggleAccessibility(!it.first)
                if (it.first) {
                    showConfirmationDeleteLocation(it.second ?: 0)
                }
            }
        }
    }

    private fun observeShowVolumeWarningLiveData() {
        viewModel.showVolumeWarningLiveData.observe(this@MainActivity) {
            it?.contentIfNotHandled?.let { pairValue ->
                val result = pairValue.first
                val origin = pairValue.second
                // The popup receives a confirm callback holding the pair's result and origin.
                binding.volumeWarningPopup.show(VolumeWarningConfirmCallback(this, result, origin))
            }
        }
    }

    private fun observeNetworkConnection() {
        // Connected hides the status banner and Error shows it. A null state is ignored.
        viewModel.networkState.observe(this) {
            it?.let {
                when (it) {
                    NetworkState.Connected -> showStatusBanner(false)
                    NetworkState.Error -> showStatusBanner(true)
                }
            }
        }
    }

    private fun observeUiEvent() {
        // UI events are collected only while the activity is at least STARTED. Collection restarts
        // each time it starts again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launchUiEventCollector(this@MainActivity)
            }
        }
    }

    private fun observeDrawerMenuEvent() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                DrawerMenuEventObserver(this@MainActivity)()
            }
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, only by its OK button.
     */
    internal fun showAiFeatureErrorDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.ai_chat_error)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
