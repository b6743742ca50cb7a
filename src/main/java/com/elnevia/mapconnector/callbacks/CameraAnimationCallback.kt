package com.elnevia.mapconnector.callbacks

/**
 * Told how a camera animation ended: run to its end, or stopped before it.
 */
interface CameraAnimationCallback {
    fun onFinish()
    fun onCancel()
}
