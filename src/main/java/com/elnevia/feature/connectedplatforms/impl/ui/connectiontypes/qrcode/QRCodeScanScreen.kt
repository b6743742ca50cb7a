/*
 * Shows a camera QR-scanning screen, but only after the camera permission is granted. On first
 * composition it asks for the permission. A denial shows a toast and reports an error through
 * onError. Once the permission is granted, CameraContent sends StartPreview through onAction and
 * draws the CameraX viewfinder inside ScanningWrapper whenever the caller supplies a surface
 * request. The scan state and the surface request both come from the caller and are only passed
 * through here.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode

import android.Manifest
import android.widget.Toast
import androidx.camera.compose.CameraXViewfinder
import androidx.camera.core.SurfaceRequest
import androidx.camera.viewfinder.core.ImplementationMode
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.elnevia.core.types.common.W3WError
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.feature.connectedplatforms.impl.R
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components.ScanningWrapper

@Composable
fun QRCodeScanScreen(
    state: QRCodeScanState,
    surfaceRequest: SurfaceRequest?,
    modifier: Modifier = Modifier,
    onAction: (QRCodeScanAction) -> Unit,
    onError: (W3WError) -> Unit,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on context and onError so the callback uses the current ones. A granted result needs
    // no handling here, because the changed permission status recomposes the screen.
    val onResult = remember(context, onError) {
        { granted: Boolean ->
            if (!granted) {
                // Toast the error message
                Toast.makeText (
                    context, R.string.photos_not_authorized, Toast.LENGTH_SHORT)
                    .show()
                onError(W3WError("Camera permission denied"))
            }
        }
    }

    val cameraPermissionState: PermissionState =
        rememberPermissionState(Manifest.permission.CAMERA, onPermissionResult = onResult)

    // The Unit key makes the request launch once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        cameraPermissionState.launchPermissionRequest()
    }

    // Until the permission is granted nothing is drawn, so after a denial the screen stays empty.
    if (cameraPermissionState.status.isGranted) {
        CameraContent(
            modifier = modifier,
            state = state,
            surfaceRequest = surfaceRequest,
            onAction = onAction,
            onClose = onClose
        )
    }
}

@Composable
private fun CameraContent(
    modifier: Modifier = Modifier,
    state: QRCodeScanState,
    surfaceRequest: SurfaceRequest?,
    onAction: (QRCodeScanAction) -> Unit,
    onClose: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    
    // Track configuration changes
    val configuration = LocalConfiguration.current
    // Combines orientation and size in dp, so portrait 400x800 gives "1_400_800" and landscape
    // gives "2_800_400". A different string restarts the effect below.
    val configKey = remember(
        configuration.orientation,
        configuration.screenWidthDp,
        configuration.screenHeightDp
    ) {
        "${configuration.orientation}_${configuration.screenWidthDp}_${configuration.screenHeightDp}"
    }
    
    // Start preview on launch and on configuration change
    LaunchedEffect(lifecycleOwner, configKey) {
        // Sent again whenever the lifecycle owner or configKey changes, such as after a rotation
        // or a window resize.
        onAction(QRCodeScanAction.StartPreview(lifecycleOwner))
    }

    val testModifier = modifier
        .fillMaxSize()
        .w3wTestTag("connectedPlatforms.automotive.scanArea")

    ScanningWrapper(state, {
        // Camera preview background
        if (surfaceRequest != null) {
            // Drawn only once the caller provides a SurfaceRequest; while it is null, the wrapper
            // shows no camera background.
            CameraXViewfinder(
                surfaceRequest = surfaceRequest,
                modifier = Modifier.fillMaxSize(),
                implementationMode = ImplementationMode.EXTERNAL
            )
        }
    }, testModifier, onClose)
}
