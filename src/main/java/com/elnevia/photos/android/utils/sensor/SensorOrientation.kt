/*
 * Supplies the camera sensor orientation in degrees through one lazily created shared instance.
 */
package com.elnevia.photos.android.utils.sensor

import android.content.Context

abstract class SensorOrientation {

    abstract fun getSensorOrientation(context: Context): Int

    companion object {
        const val DEFAULT_ORIENTATION = 90

        private var instance: SensorOrientation? = null

        fun getInstance(): SensorOrientation {

            // The first call creates the camera2-based implementation.
            if (instance == null) instance = SensorOrientationApi21()

            return instance!!
        }
    }
}
