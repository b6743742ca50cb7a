package com.elnevia.feature.connectedplatforms.automotive

import androidx.camera.lifecycle.ProcessCameraProvider

/**
 * Wrapper interface for ProcessCameraProvider.
 */
interface CameraProviderManager {
    /**
     * Gets the ProcessCameraProvider instance asynchronously.
     *
     * @return ProcessCameraProvider instance
     */
    suspend fun getCameraProvider(): ProcessCameraProvider
}
