/*
 * Abstracts how the CameraX ProcessCameraProvider is obtained, so callers suspend until the
 * provider is ready instead of building it.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode

import androidx.camera.lifecycle.ProcessCameraProvider

/* -----------------------------------------------------------------------
 *  Camera provider wrapper
 * ----------------------------------------------------------------------*/
interface CameraProviderManager {
    suspend fun getCameraProvider(): ProcessCameraProvider
}
