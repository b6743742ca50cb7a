package com.elnevia.android.ui.main

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.android.W3WApplication
import com.elnevia.android.databinding.ActivityMainBinding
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
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.design.library.ui.theme.localAppDarkMode
import com.elnevia.feature.mapview.ui.component.mapButtonContentDescription
import com.elnevia.mapmodel.utils.ActionPanelButtonType
import com.elnevia.templates.ui.actionpanel.ActionPanelState
import com.elnevia.templates.ui.actionpanel.savelist.SavedLocationExceedDialog
import com.elnevia.templates.ui.dialogs.ImportBottomDialog
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState
import com.fenrera.resources.base.BaseActivity
import kotlinx.coroutines.CoroutineScope

class MainActivity : BaseActivity(),
    ApplicationProvider, CapabilityClient.OnCapabilityChangedListener, TextToSpeech.OnInitListener {

    /**
     * Must be assigned before the action panel can be clicked, because onCopyAddress and
     * onSearchBarLongPress read featureTipLayout through it.
     */
    internal lateinit var binding: ActivityMainBinding
    /**
     * Must be assigned before homeScreenContent is composed. Every map, top view and action panel
     * callback reads it, and reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: MainViewModel

    /**
     * Because homeScreenContent sits in the companion object, it has no implicit reference to an
     * activity instance. It reaches the view model, binding and preferences only through the
     * activity parameter.
     */
    companion object {

        /**
         * Takes State holders instead of plain values and reads them inside this composable. The
         * MutableIntState arguments are outputs: the top view and action panel write their
         * measured heights into them through the set helpers.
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
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .w3wTestTagsAsResourceId()
                    .w3wTestTag("map.root")
            ) {
                // The map is hidden from accessibility services when its background is not accessible
                val defaultModifier = if (activity.isMapBackgroundAccessible()) {
                    Modifier.fillMaxSize()
                } else {  Modifier.fillMaxSize().clearAndSetSemantics {} }
                // The unit is read from preferences on each composition. Any value other than
                // metric falls back to IMPERIAL.
                val buttonsConfig = W3WMapDefaults.defaultButtonConfig(
                    showMyLocationButton = true,
                    selectedUnit =
                        if (activity.getPrefsManager().isMetricUnits) DisplayUnits.METRIC else DisplayUnits.IMPERIAL,
                )
                // Padding is in dp and is rebuilt on every recomposition. Top is the orientation's
                // start value plus MAP_CONTENT_PADDING. For example, with landscapeStart 56 and
                // MAP_CONTENT_PADDING 16, top is 72dp. The start inset is reduced by
                // MAP_LEGAL_ICON_PADDING. Map buttons sit MAP_BUTTON_PADDING above the same bottom
                // inset the map content uses. Grid lines are limited to zoom 5 through 19. Double
                // tap is off. The state passed in is a copy with useDefaultStyle set from dark
                // mode, so the held map state is not changed.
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
                        mapId = "[]",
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
                        useDefaultStyle = localAppDarkMode.current,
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
                                locationPermissionsRationaleShouldBeShown = locationPermissions.shouldShowRationale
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

                // Gets an empty string when no address is selected.
                TopView(
                    primaryLanguageWords = actionPanelStateOf(state = actionPanelStateProvider).selectedAddress?.primaryLanguageWords ?: "",
                    uiState = uiStateOf(state = uiStateProvider),
                    topToastState = uiStateOf(state = uiStateProvider).topToastState,
                    onLocationErrorClick = { activity.onLocationErrorClicked() },
                    onHideLocationError = { activity.viewModel.handleIntent(Action.HideLocationErrorBanner) },
                    onDismissNotification = { activity.viewModel.handleIntent(Action.DismissTopNotification) },
                    onDismissToast = { activity.viewModel.dismissTopToast() },
                    onNotificationDeleted = { activity.viewModel.handleIntent(Action.PendingNotificationDeleted(it)) },
                    onNotificationOpen = {
                        activity.viewModel.logNotificationPendingOpen(it)
                        activity.startActivity(Intent(activity, PendingInvitesActivity::class.java).apply {
                            // The extra is always put. When lastKnownLocation is null, the key is
                            // present with a null value, so the receiver must handle a missing
                            // location. A present location is wrapped in ParcelableW3WCoordinates
                            // before it goes into the Intent.
                            putExtra("currentLocation", activity.viewModel.lastKnownLocation?.let {
                                ParcelableW3WCoordinates(
                                    it
                                )
                            })
                        })
                    },
                    onResumePhotoFlow = { activity.viewModel.handleIntent(Action.ResumePhotoFlow(null)) },
                    onPhotoFlowWithAddress = {
                        activity.viewModel.handleIntent(Action.ResumePhotoFlow(actionPanelStateOf(state = actionPanelStateProvider).selectedAddress?.primaryLanguageWords))
                    },
                    onSearchBoxChange = {},
                    onDrawerAction = {
                        showDrawerAndClose(activity, coroutineScope, drawerState)
                    },
                    onTextSearch = { activity.onTextSearchClicked() },
                    onProIconClick = { activity.viewModel.handleIntent(Action.ProIconClicked) },
                    onFeatureSelected = { featureType ->
                        activity.viewModel.handleIntent(Action.FeatureSelected(featureType))
                    },
                    onTopViewHeight = { setTopViewHeight(topViewHeight, it) },
                    onBottomViewHeight = { setBottomViewHeight(bottomViewHeight, it) },
                    onTopHeight = { setTopHeight(topHeight, it) },
                    modifier = Modifier.align(Alignment.TopCenter),
                )

                // Action Panel (hidden in photo mode)
                if (!uiStateOf(state = uiStateProvider).photoModeState.isVisible) {
                    // When photo mode is visible the panel leaves composition, so
                    // onActionPanelHeight stops firing and actionPanelHeight keeps its last
                    // reported value.
                    ActionPanel(
                        bannerState = bannerStateOf(state = bannerStateProvider),
                        state = actionPanelStateOf(state = actionPanelStateProvider),
                        onActionPanelHeight = { setActionPanelHeight(actionPanelHeight, it) },
                        onActionPanelState = {},
                        onCloseBackToList = { activity.viewModel.handleOnCloseBackToList() },
                        onListNameTrue = { activity.viewModel.handleActionPanelListNameClicked(true) },
                        onCopyAddress = {
                            if (activity.binding.featureTipLayout.visibility != View.VISIBLE) {
                                // Ignored only while featureTipLayout is VISIBLE. INVISIBLE or
                                // GONE lets the copy through.
                                activity.viewModel.handleIntent(Action.AddressCopyIconClicked)
                            }
                        },
                        onSearchBarLongPress = {
                            if (activity.binding.featureTipLayout.visibility != View.VISIBLE) {
                                // Same rule as copy: dropped only while featureTipLayout is
                                // VISIBLE.
                                activity.viewModel.handleIntent(Action.SearchBarLongPressed)
                            }
                        },
                        onAddressClicked = { activity.viewModel.handleIntent(Action.AddressClicked) },
                        onChangeLists = { activity.viewModel.handleActionPanelChangeListsClicked() },
                        onListNameFalse = { activity.viewModel.handleActionPanelListNameClicked(false) },
                        onDeleteNote = { activity.viewModel.handleIntent(Action.ActionPanelDeleteNoteClicked) },
                        onAddNote = { activity.viewModel.handleIntent(Action.ActionPanelAddNoteClicked) },
                        onReadAloud = { activity.viewModel.handleIntent(Action.ReadAloudPressed) },
                        onSave = { activity.onButtonSaveClicked() },
                        onShare = {
                            activity.viewModel.handleIntent(
                                Action.ActionPanelButtonClicked(
                                    buttonType = ActionPanelButtonType.SHARE
                                )
                            )
                        },
                        onNavigate = {
                            if (!activity.viewModel.uiState.value.isProUser) {
                                // Non-pro users dispatch FetchGeosApps first, and NAVIGATE is
                                // dispatched after it, so the view model receives them in that
                                // order. Pro users skip the fetch. The pro flag is read from
                                // uiState.value at click time, not from the composed snapshot.
                                activity.viewModel.handleIntent(Action.FetchGeosApps(W3WApplication.context))
                            }
                            activity.viewModel.handleIntent(Action.ActionPanelButtonClicked(buttonType = ActionPanelButtonType.NAVIGATE))
                        },
                        onDeleteLocationConfirmed = {
                            activity.viewModel.handleIntent(Action.DeleteLocationConfirmed)
                        },
                        onShowSavedListTrue = { activity.viewModel.showSavedListInActionPanel(true) },
                        onSaveRestrictionClose = { activity.viewModel.handleIntent(Action.SaveRestrictionCloseClicked) },
                        onSaveRestrictionUpgrade = { activity.viewModel.handleIntent(Action.SaveRestrictionUpgradeClicked) },
                        onSaveRestrictionWatchAd = { activity.viewModel.handleIntent(Action.SaveRestrictionWatchAdClicked) },
                        onSaveRestrictionNoticeDismissed = { activity.viewModel.handleIntent(Action.SaveRestrictionNoticeDismissed) },
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .w3wTestTag("actionPanel.root"),
                    )
                }

                // Shown only while the UiState flag is set. Dismissing sends
                // SetImportDialogVisibility(false), and the dialog stays on screen until the view
                // model updates that flag.
                if (uiStateOf(uiStateProvider).isImportDialogVisible) {
                    ImportBottomDialog(
                        modifier = Modifier.w3wTestTag("map.importBottomDialog"),
                        onDismiss = { activity.viewModel.handleIntent(Action.SetImportDialogVisibility(false)) },
                        onOptionSelected = {
                            activity.viewModel.handleIntent(Action.ImportOptionsSelected(it))
                        }
                    )
                }

                // isPro and geoApps come from the same UiState as the visibility flag. Hiding goes
                // through HideNavigationAppsBottomSheet rather than local state.
                if (uiStateOf(uiStateProvider).isGeoAppsBottomSheetVisible) {
                    NavAppsBottomSheet(
                        isPro = uiStateOf(uiStateProvider).isProUser,
                        geoApps = uiStateOf(uiStateProvider).geoApps,
                        onHide = { activity.viewModel.handleIntent(Action.HideNavigationAppsBottomSheet) },
                        onMoreSelected = { activity.viewModel.handleIntent(Action.MoreNavigationAppsSelected) },
                        onNavAppSelected = { packageName ->
                            activity.viewModel.handleIntent(Action.NavigationAppSelected(packageName))
                        }
                    )
                }

                // Stays composed until the view model clears isSavedLocationExceedDialogVisible
                // after SetSavedLocationExceedDialogVisibility(false).
                if (uiStateOf(uiStateProvider).isSavedLocationExceedDialogVisible) {
                    SavedLocationExceedDialog(
                        onDismiss = {
                            activity.viewModel.handleIntent(Action.SetSavedLocationExceedDialogVisibility(false))
                        }
                    )
                }
            }
        }

    }

}
