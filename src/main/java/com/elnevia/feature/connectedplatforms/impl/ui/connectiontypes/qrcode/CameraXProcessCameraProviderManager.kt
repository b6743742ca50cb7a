/*
 * Supplies the CameraX ProcessCameraProvider through Hilt by awaiting the process-wide instance
 * for the application context, so the provider keeps no activity context.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CameraXProcessCameraProviderManager @Inject constructor(
    @ApplicationContext private val context: Context
) : CameraProviderManager {
    override suspend fun getCameraProvider(): ProcessCameraProvider = ProcessCameraProvider.awaitInstance(context)
}
