/*
 * Holds the composable lambdas used by the automotive bottom sheet: a 24 dp connecting animation,
 * success, platform, error and close icons, and three previews. Each lambda is stored in a val, so
 * it is built once when the object first loads and the same instance is handed out on every
 * composition. The previews differ only in the platform model and the connect state they pass to
 * AutomotiveBottomSheet.
 */
package com.elnevia.feature.connectedplatforms.automotive.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsState
import com.elnevia.feature.connectedplatforms.messaging.components.ConnectingDeviceAnimation
import com.elnevia.feature.connectedplatforms.model.AAOS
import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel

object ComposableSingletonsAutomotiveBottomSheet {

    internal val connectingAnimation: @Composable () -> Unit = {
        ConnectingDeviceAnimation(Modifier.size(24.dp))
    }
    internal val successIcon: @Composable () -> Unit = {
        SuccessIcon()
    }
    internal val platformIcon: @Composable () -> Unit = {
        PlatformIcon()
    }
    internal val errorIcon: @Composable () -> Unit = {
        ErrorIcon()
    }
    /**
     * The close icon is tinted white, and screen readers announce it with the fixed text Close.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = "Close",
            tint = Color.White
        )
    }
    /**
     * Preview of the default state: an AAOS model with a named car and an AutomotiveConnectState
     * with all its defaults. The sheet state starts Expanded so the preview shows the sheet open
     * without any drag, and the empty lambda does nothing when it is invoked.
     */
    internal val bottomSheetPreview1: @Composable () -> Unit = {
        val automotiveConnectState: AutomotivePlatformUiModel = AAOS(
            automotiveModel = "Tesla Model 3"
        )
        val automotiveConnectState2 = ConnectedPlatformsState.AutomotiveConnectState()
        AutomotiveBottomSheet(
            automotiveConnectState,
            automotiveConnectState2,
            {},
            rememberStandardBottomSheetState(initialValue = SheetValue.Expanded),
        )
    }

    /**
     * Same sheet with isConnecting set to show the in-progress look, while the AAOS model keeps
     * its defaults.
     */
    internal val bottomSheetPreview2: @Composable () -> Unit = {
        val automotivePlatformUiModel: AutomotivePlatformUiModel = AAOS()
        val automotiveConnectState = ConnectedPlatformsState.AutomotiveConnectState(
            isConnecting = true
        )
        AutomotiveBottomSheet(
            automotivePlatformUiModel,
            automotiveConnectState,
            {},
            rememberStandardBottomSheetState(initialValue = SheetValue.Expanded),
        )
    }

    /**
     * Same sheet with pendingAutomotiveHandshake set and every other connect state field left at
     * its default.
     */
    internal val bottomSheetPreview3: @Composable () -> Unit = {
        val automotivePlatformUiModel: AutomotivePlatformUiModel = AAOS()
        val automotiveConnectState = ConnectedPlatformsState.AutomotiveConnectState(
            pendingAutomotiveHandshake = true
        )
        AutomotiveBottomSheet(
            automotivePlatformUiModel,
            automotiveConnectState,
            {},
            rememberStandardBottomSheetState(initialValue = SheetValue.Expanded),
        )
    }
}
