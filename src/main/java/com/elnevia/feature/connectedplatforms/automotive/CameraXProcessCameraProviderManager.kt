/*
 * Supplies the process-wide CameraX camera provider for the application context.
 */
package com.elnevia.feature.connectedplatforms.automotive

import android.content.Context

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * Implementation backed by CameraX.
 */
class CameraXProcessCameraProviderManager @Inject constructor(
    @param:ApplicationContext private val context: Context
) : CameraProviderManager {

    /**
     * awaitInstance suspends until the provider is initialised, so callers such as
     * bindCameraToLifecycle must call it from a coroutine.
     */
    override suspend fun getCameraProvider(): ProcessCameraProvider {
        return ProcessCameraProvider.awaitInstance(context)
    }
}
