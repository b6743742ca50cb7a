/*
 * Routes screen tracking through one ScreenTracker that the companion object creates once and
 * shares, so callers never create or hold a tracker themselves.
 */
package com.elnevia.analyticsfactory

import com.elnevia.analytics.main.airship.AirshipScreenTracker
import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsconnector.ScreenTracker

class AirshipScreenManager {
    companion object {
        private val screenTracker : ScreenTracker = AirshipScreenTracker()

        fun trackScreen(screen: AirshipScreen, isNeedRemove: Boolean = false) {
            screenTracker.trackScreen(screen, isNeedRemove)
        }
    }
}
