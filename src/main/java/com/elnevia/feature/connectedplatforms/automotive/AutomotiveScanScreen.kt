/*
 * Shows a camera scanning screen that asks for camera permission once it appears and renders the
 * scanner only while permission is granted. A denial shows a toast and reports an error through
 * onError. CameraContent sends StartPreview to the caller whenever the lifecycle owner or screen
 * configuration changes. The caller is then expected to supply a SurfaceRequest, which is drawn in
 * a viewfinder inside ScanningWrapper. Until a request arrives, the preview slot stays empty.
 */
package com.elnevia.feature.connectedplatforms.automotive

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
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.elnevia.core.types.common.W3WError
import com.elnevia.core.ui.modifier.testTagIfDebugOrBeta
import com.elnevia.feature.connectedplatforms.R
import com.elnevia.feature.connectedplatforms.automotive.components.ScanningWrapper

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun AutomotiveScanScreen(
    state: AutomotiveScanState,
    request: SurfaceRequest?,
    modifier: Modifier = Modifier,
    onAction: (AutomotiveScanAction) -> Unit,
    onError: (W3WError) -> Unit,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    // Remembered per context and onError, so the callback always uses the current pair. Only a
    // denial needs handling here, because a grant shows up through status on recomposition.
    val onPermissionResult =
        remember(context, onError) {
            { isGranted: Boolean ->
                if (!isGranted) {
                    Toast.makeText(context, R.string.photos_not_authorized, Toast.LENGTH_SHORT).show()
                    onError(W3WError("Camera permission denied"))
                }
            }
        }
    val cameraPermissionState: PermissionState =
        rememberPermissionState(Manifest.permission.CAMERA, onPermissionResult)

    // Keyed on Unit, so the request is made once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        cameraPermissionState.launchPermissionRequest()
    }

    // While permission is not granted, including after a denial, nothing at all is drawn.
    if (cameraPermissionState.status.isGranted) {
        CameraContent(
            modifier = modifier,
            state = state,
            request = request,
            onAction = onAction,
            onClose = onClose
        )
    }
}

@Composable
private fun CameraContent(
    modifier: Modifier = Modifier,
    state: AutomotiveScanState,
    request: SurfaceRequest?,
    onAction: (AutomotiveScanAction) -> Unit,
    onClose: () -> Unit
) {
    val owner = LocalLifecycleOwner.current
    val configuration = LocalConfiguration.current
    // Changes whenever the screen configuration changes, so the preview gets restarted
    val configKey = remember(
        configuration.orientation,
        configuration.screenWidthDp,
        configuration.screenHeightDp
    ) {
        "${configuration.orientation}_${configuration.screenWidthDp}_${configuration.screenHeightDp}"
    }

    // Runs again when the owner or configKey changes, so the caller is asked to start the preview
    // again for the new owner or layout.
    LaunchedEffect(owner, configKey) {
        onAction(AutomotiveScanAction.StartPreview(owner))
    }

    // Passed as a slot to ScanningWrapper. It renders nothing while request is null, such as
    // before the caller has answered StartPreview.
    val previewRequest: @Composable () -> Unit = {
        request?.let {
            CameraXViewfinder(
                surfaceRequest = it,
                modifier = Modifier.fillMaxSize(),
                implementationMode = ImplementationMode.EXTERNAL
            )
        }
    }

    ScanningWrapper(
        state,
        previewRequest,
        modifier
            .fillMaxSize()
            .testTagIfDebugOrBeta("connectedPlatforms.automotive.scanArea"),
        onClose
    )
}
