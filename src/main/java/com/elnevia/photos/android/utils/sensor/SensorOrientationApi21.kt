/*
 * Reads the sensor orientation of the first camera reported by CameraManager.
 */
package com.elnevia.photos.android.utils.sensor

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

class SensorOrientationApi21() : SensorOrientation() {
    override fun getSensorOrientation(context: Context): Int {
        try {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Only the first listed camera id is read; an empty list throws an exception that this
            // catch does not handle.
            val characteristics: CameraCharacteristics =
                manager.getCameraCharacteristics(manager.cameraIdList[0])
            // A missing value falls back to 90.
            return characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: DEFAULT_ORIENTATION
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
        return DEFAULT_ORIENTATION
    }
}
