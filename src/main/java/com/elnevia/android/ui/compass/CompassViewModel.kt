/*
 * A thin view model that forwards compass screen actions to analytics. Actions with no arguments
 * call logEvent with a fixed event name. Actions that carry a three word address, a distance or a
 * permission result go to dedicated methods on the same AnalyticsEvents instance. It keeps no
 * state of its own, so its methods can be called in any order and any number of times.
 */
package com.elnevia.android.ui.compass

import androidx.lifecycle.ViewModel
import com.elnevia.analyticsconnector.AnalyticsEvents
import javax.inject.Inject

class CompassViewModel @Inject constructor(val analyticsProvider: AnalyticsEvents) :
    ViewModel() {

    fun logCompassTip() {
        analyticsProvider.logEvent("compass_tip")
    }

    fun logCompassCalibrateOpen() {
        analyticsProvider.logEvent("compass_calibrate_view")
    }

    fun logCompassCalibrateDone() {
        analyticsProvider.logEvent("compass_calibrate_done")
    }

    fun logCompassBackToMap() {
        analyticsProvider.logEvent("compass_back_to_map")
    }

    fun logCompassCalibrateNotAskAgain() {
        analyticsProvider.logEvent("compass_calibrate_dont_ask_again")
    }

    /**
     * distanceAway arrives as an already formatted string and is passed on unchanged.
     */
    fun logCompassOpenView(threeWordAddress: String, distanceAway: String) {
        analyticsProvider.logCompassViewOpen(threeWordAddress, distanceAway)
    }

    fun logCompassArrived(threeWordAddress: String) {
        analyticsProvider.logCompassArrived(threeWordAddress)
    }

    fun logCompassPromptSave(threeWordAddress: String) {
        analyticsProvider.logCompassPromptSave(threeWordAddress)
    }

    fun logCompassPromptShare(threeWordAddress: String) {
        analyticsProvider.logCompassPromptShare(threeWordAddress)
    }

    fun logEnablePreciseLocationClick() {
        analyticsProvider.logEvent("compass_precise_location_prompt")
    }

    fun logPreciseLocationPermissionResult(isGranted: Boolean) {
        analyticsProvider.logPreciseLocationPermissionResult(isGranted)
    }
}
