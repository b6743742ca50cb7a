/*
 * Shows a full-screen map of markers described by a JSON parameter read from the launching intent,
 * and in selection mode returns the words of a tapped marker popup to the caller. onCreate decodes
 * that parameter once, obtains a MapViewViewModel and renders a Scaffold whose map content
 * forwards each map click, marker click, camera, projection and viewport change to the view model
 * as an Intent. State comes back as a UiState and an effect value, both collected with lifecycle
 * awareness. Each effect is handed to the view model together with a permission launcher, and a
 * granted location permission returns as a FetchCurrentLocation intent. Map initialisation is sent
 * once, when the map content first enters composition.
 */
package com.elnevia.feature.mapview.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elnevia.components.compose.maps.ButtonAlignment
import com.elnevia.components.compose.maps.W3WMapComponent
import com.elnevia.components.compose.maps.W3WMapDefaults
import com.elnevia.components.compose.maps.models.W3WGridScreenCell
import com.elnevia.components.compose.maps.models.W3WMapProjection
import com.elnevia.components.compose.maps.models.W3WMapType
import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.components.compose.maps.models.W3WMarkerColor
import com.elnevia.components.compose.maps.state.camera.W3WCameraState
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.designsystem.utils.isRtl
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.ui.base.BaseActivityCompose
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.core.ui.modifier.w3wTestTagsAsResourceId
import com.elnevia.design.library.ui.theme.LocalAppDarkMode
import com.elnevia.feature.mapview.navigation.MapViewParam
import com.elnevia.feature.mapview.navigation.MarkerSource
import com.elnevia.feature.mapview.ui.component.mapButtonContentDescription
import com.elnevia.feature.mapview.ui.popup.MarkerPopupAnnotation
import com.elnevia.feature.mapview.ui.popup.MarkerPopupAnnotationDefaults
import com.fenrera.resources.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.serialization.json.Json

@AndroidEntryPoint
class MapViewActivity : Hilt_MapViewActivity() {

    companion object {
        /**
         * Intent extra key holding the JSON-encoded MapViewParam. A missing extra or a decode
         * failure leaves every option at its default.
         */
        const val ADDRESS_LIST = "ADDRESS_LIST"
        /**
         * Result extra key that carries the chosen marker's words when the activity finishes with
         * RESULT_OK.
         */
        const val EXTRA_SELECTED_WORDS = "EXTRA_SELECTED_WORDS"

        private const val DARK_MODE_MAP_STYLE = "[]"

        private val CONTENT_HORIZONTAL_PADDING = 12.dp
        private val CONTENT_END_PADDING = 16.dp
        private val BUTTON_END_PADDING = CONTENT_END_PADDING
        private val EXTRA_BUTTON_BOTTOM_PADDING = 16.dp
        private val MARKER_POPUP_HORIZONTAL_PADDING = 16.dp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Decoded before composition, so every lambda below captures one fixed value. Null means
        // the defaults further down apply.
        val param = extractParamFromIntent()

        setContentWithTheme {
            val viewModel: MapViewViewModel = hiltViewModel()
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            val effectState by viewModel.effect.collectAsStateWithLifecycle()

            // Unkeyed remember keeps the first values across recompositions, which holds because
            // param never changes while the activity lives. The defaults are no arrow, no
            // selection mode, a null title (the top bar then shows a string resource) and an empty
            // direct marker list.
            val isArrowEnabled = remember { param?.isArrowEnabled ?: false }
            val isSelectionMode = remember { param?.isSelectionMode ?: false }
            val title = remember { param?.mapViewTitle }
            val source = remember { param?.source ?: MarkerSource.Direct(emptyList()) }
            // Not remembered because the fallback reads theme colours. Those must be read in
            // composable scope, and reading them on each recomposition lets them follow the
            // current theme.
            val markerColor = param?.markerColor ?: W3WMarkerColor(
                background = MaterialTheme.colorScheme.primaryContainer,
                slash = MaterialTheme.colorScheme.onPrimaryContainer
            )

            val launcher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                permissions.entries.any { it.value }.let { isGranted ->
                    if (isGranted) {
                        viewModel.handleIntent(MapViewViewModel.Intent.FetchCurrentLocation)
                    }
                }
            }

            // Keyed on the effect value, so a new effect restarts the handler. Passing the
            // launcher lets effect handling start the permission request registered above.
            LaunchedEffect(effectState) {
                viewModel.handleEffect(launcher = launcher, effect = effectState)
            }

            Scaffold(
                modifier = Modifier.w3wTestTag("mapView.root").w3wTestTagsAsResourceId(),
                topBar = { TopAppBarContent(title?.asString()) }
            ) { padding ->
                val isDarkTheme = LocalAppDarkMode.current
                // In selection mode the chosen address is returned to the caller
                val onMarkerPopupClicked = remember(this) {
                    { words: String ->
                        if (isSelectionMode) {
                            // Reached only in selection mode. Outside it, a popup click has no
                            // effect in this activity.
                            val resultIntent = Intent().apply {
                                putExtra(EXTRA_SELECTED_WORDS, words)
                            }
                            setResult(RESULT_OK, resultIntent)
                            finish()
                        }
                    }
                }

                MapContent(
                    uiState,
                    viewModel::handleIntent,
                    padding,
                    isDarkTheme,
                    source,
                    markerColor,
                    isArrowEnabled,
                    onMarkerPopupClicked
                )
            }

            // Drawn after the Scaffold in the same content, so it paints over the map and the top
            // bar, dimming them with the scrim colour at 32% alpha while loading.
            if (uiState.isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.32f)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        color = MaterialTheme.colorScheme.primary,
                        strokeWidth = 4.dp
                    )
                }
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun TopAppBarContent(title: String?) {
        // The title falls back to the shared map header string when the parameter had no title or
        // could not be decoded.
        TopAppBar(
            modifier = Modifier.w3wTestTag("mapView.topBar"),
            title = { Text(title ?: stringResource(R.string.ocr_map_header)) },
            navigationIcon = {
                IconButton(
                    modifier = Modifier.w3wTestTag("mapView.backButton"),
                    onClick = remember(this) { { finish() } },
                    content = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                )
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                titleContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                navigationIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                actionIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
            ),
        )
    }

    @Composable
    private fun MapContent(
        state: UiState,
        onAction: (MapViewViewModel.Intent) -> Unit,
        paddingValues: PaddingValues,
        isDarkTheme: Boolean,
        source: MarkerSource,
        markerColor: W3WMarkerColor,
        isArrowEnabled: Boolean,
        onMarkerPopupClicked: (String) -> Unit
    ) {
        val density = LocalDensity.current.density
        val navBarBottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        val statusBarsPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

        // The Unit key runs this once, when MapContent enters composition. Later changes to the
        // padding, source or marker colour are not sent again.
        LaunchedEffect(Unit) {
            // The top padding in dp is multiplied by density to get pixels, then divided by
            // density again when sent, so InitializeMap receives the top padding in dp. For
            // example, 64 dp at density 2.75 gives 176 px and is sent as 64.
            val mapViewPadding = paddingValues.calculateTopPadding().value * density
            onAction(
                MapViewViewModel.Intent.InitializeMap(
                    source,
                    markerColor,
                    density, mapViewPadding / density
                )
            )
        }

        // The Box starts below the top bar through the Scaffold's top padding, and consuming the
        // insets keeps its children from applying them a second time.
        Box(
            modifier = Modifier
                .w3wTestTag("mapView.mapComponent")
                .fillMaxSize()
                .consumeWindowInsets(paddingValues)
                .padding(top = paddingValues.calculateTopPadding()),
            contentAlignment = Alignment.TopStart,
        ) {
            W3WMapComponent(
                modifier = Modifier.fillMaxSize(),
                config = createLayoutConfig(statusBarsPadding, navBarBottomPadding),
                configuration = createMapConfig(),
                mapContentDescription = mapButtonContentDescription(state.mapState.mapType),
                state = state.mapState.copy(
                    isDarkMode = isDarkTheme
                ),
                buttonsState = state.buttonState,
                mapProvider = state.mapProvider,
                onMarkerClick = remember(onAction) {
                    { marker: W3WMarker ->
                        onAction(MapViewViewModel.Intent.ShowMarkerLabel(marker))
                    }
                },
                onMapTypeSwitch = remember(onAction) {
                    { type: W3WMapType ->
                        onAction(MapViewViewModel.Intent.SetMapType(type))
                    }
                },
                onMyLocationClick = remember(onAction) {
                    { onAction(MapViewViewModel.Intent.FetchCurrentLocation) }
                },
                onMapClick = remember(onAction) {
                    { point: W3WCoordinates ->
                        onAction(MapViewViewModel.Intent.MapClicked(point))
                    }
                },
                onCameraUpdated = remember(onAction) {
                    { cameraState: W3WCameraState<*> ->
                        onAction(MapViewViewModel.Intent.CameraUpdated(cameraState))
                    }
                },
                onProjectionChange = remember(onAction) {
                    { projection: W3WMapProjection ->
                        onAction(MapViewViewModel.Intent.SetMapProjection(projection))
                    }
                },
                onViewPortChange = remember(onAction) {
                    { viewPort: W3WGridScreenCell ->
                        onAction(MapViewViewModel.Intent.SetMapViewPort(viewPort))
                    }
                }
            )
        }

        // The popup is a sibling of the map Box rather than a child of it. It is laid over the
        // Scaffold content with 16 dp side padding and lifted 16 dp.
        MarkerPopupAnnotation(
            modifier = Modifier
                .padding(horizontal = MARKER_POPUP_HORIZONTAL_PADDING)
                .offset(y = (-16).dp),
            state = state.markerPopUpAnnotationState,
            layoutConfig = MarkerPopupAnnotationDefaults.defaultLayoutConfig(
                isArrowEnabled = isArrowEnabled,
                isRtl = state.selectedSuggestion?.language?.isRtl() ?: false
            ),
            onClick = remember(state, onMarkerPopupClicked) {
                {
                    state.markerPopUpAnnotationState.marker?.words?.let(
                        onMarkerPopupClicked::invoke
                    )
                }
            }
        )
    }

    /**
     * The enabled my-location button reaches the view model through onMyLocationClick as
     * FetchCurrentLocation. The enabled map switch reaches it through onMapTypeSwitch as
     * SetMapType.
     */
    private fun createMapConfig(): W3WMapDefaults.MapConfig {
        return W3WMapDefaults.defaultMapConfig(
            darkModeCustomJsonStyle = DARK_MODE_MAP_STYLE,
            isCompassButtonEnabled = false,
            buttonsConfiguration = W3WMapDefaults.defaultButtonConfig(
                isMapSwitchFeatureEnabled = true,
                isMyLocationFeatureEnabled = true,
                isRecallFeatureEnabled = false
            )
        )
    }

    @Composable
    private fun createLayoutConfig(
        statusBarsPadding: Dp,
        navBarBottomPadding: Dp
    ): W3WMapDefaults.LayoutConfig {
        // The top padding is 0 because the enclosing Box already sits below the top bar. The
        // bottom padding equals the navigation bar height, so map content clears it.
        return W3WMapDefaults.defaultLayoutConfig(
            layoutPadding = PaddingValues(
                start = CONTENT_HORIZONTAL_PADDING,
                top = 0.dp,
                end = CONTENT_END_PADDING,
                bottom = navBarBottomPadding
            ),
            buttonsLayoutConfig = W3WMapDefaults.defaultButtonsLayoutConfig(
                layoutPadding = PaddingValues(
                    bottom = (navBarBottomPadding + EXTRA_BUTTON_BOTTOM_PADDING),
                    end = BUTTON_END_PADDING
                ),
                buttonAlignment = ButtonAlignment.BottomEnd
            )
        )
    }

    /**
     * Any Exception from decoding, such as malformed JSON or a missing required field, is caught
     * and turned into null. A missing extra also gives null, so in both cases the screen opens
     * with defaults instead of crashing.
     */
    private fun extractParamFromIntent(): MapViewParam? {
        return try {
            intent.getStringExtra(ADDRESS_LIST)?.let { json ->
                Json.decodeFromString<MapViewParam>(json)
            }
        } catch (e: Exception) {
            null
        }
    }

}
