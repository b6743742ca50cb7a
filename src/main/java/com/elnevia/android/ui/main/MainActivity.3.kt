package com.elnevia.android.ui.main

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.android.ui.main.drawerMenu.DrawerMenu
import com.elnevia.android.ui.main.drawerMenu.DrawerMenuViewModel
import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuAction
import com.elnevia.corecomponent.ApplicationProvider
import com.fenrera.resources.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainActivity :
    BaseActivity(),
    ApplicationProvider,
    CapabilityClient.OnCapabilityChangedListener,
    TextToSpeech.OnInitListener {

    /**
     * Both must be assigned before HomeScreen composes, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MainViewModel
    lateinit var drawerMenuViewModel: DrawerMenuViewModel

    companion object

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun HomeScreen(
        permissionState: MultiplePermissionsState,
        coroutineScope: CoroutineScope,
        drawerState: DrawerState
    ) {
        // Collection pauses while the lifecycle is below STARTED, so the screen keeps the last
        // value until it resumes.
        val mapState by viewModel.mapState.collectAsStateWithLifecycle()
        val mapProvider by viewModel.mapProvider.collectAsStateWithLifecycle()
        val actionPanelState by viewModel.actionPanelState.collectAsStateWithLifecycle()
        val actionPanelBannerState by viewModel.actionPanelBannerState.collectAsStateWithLifecycle()
        val mapButtonsState by viewModel.mapButtonsState.collectAsStateWithLifecycle()
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val converter = LocalDensity.current
        // These hold raw pixel sizes, start at 0 and are converted to dp with the current density
        // below.
        var vertical by remember { mutableIntStateOf(0) }
        var height by remember { mutableIntStateOf(0) }
        var fabHeight by remember { mutableIntStateOf(0) }
        var fabPx by remember { mutableIntStateOf(0) }

        val startButtonVisible = uiState.photoModeState.isVisible
        val convertVertical = converter.run { vertical.toDp() }
        val convertHeight = converter.run { height.toDp() }
        val convertButtonHeight = converter.run { fabHeight.toDp() }
        val convertFabHeight = converter.run { fabPx.toDp() }

        // Drawer swipes are enabled only while the drawer is open and isDrawerGesturesEnabled()
        // allows them, so a swipe can close it but never open it.
        ModalNavigationDrawer(
            drawerContent = {
                ModalDrawerSheet(
                    Modifier.fillMaxWidth(),
                    drawerShape = RectangleShape,
                    drawerContainerColor = Color.Transparent,
                    drawerTonalElevation = 0.dp,
                    windowInsets = WindowInsets(0, 0, 0, 0)
                ) {
                    // The tap lambdas are remembered against the scope and drawer state, so
                    // recomposition passes the same instances unless those change.
                    DrawerMenu(
                        drawerMenuViewModel,
                        actionPanelState.selectedAddress,
                        onBackButtonTapped = remember(coroutineScope, drawerState) {
                            { coroutineScope.launch { drawerState.close() } }
                        },
                        onDrawerMenuItemTapped = remember(this@MainActivity, coroutineScope, drawerState) {
                            {
                                // The view model is told the drawer was closed by a button before
                                // the close animation starts, since close() suspends until it
                                // finishes.
                                drawerMenuViewModel.onAction(DrawerMenuAction.DrawerClosedByButton)
                                coroutineScope.launch { drawerState.close() }
                            }
                        }
                    )
                }
            },
            drawerState = drawerState,
            gesturesEnabled = isDrawerGesturesEnabled() && drawerState.isOpen,
            content = {
            }
        )
    }
}
