package com.elnevia.android.ui.compass

/**
 * Receives the bearing to north from [BearingToNorthProvider], or the type of a sensor it lacks.
 */
interface ChangeEventListener {
    fun onBearingChanged(bearing: Double)
    fun onSensorFailed(sensorType: Int)
}
