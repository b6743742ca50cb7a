/*
 * Logs at most one retention event, based on time since the first recorded start. The first call
 * only stores that time. A later call logs a day-0 or day-1 event, or nothing past two days, and
 * marks the check done. Updated apps are marked done without logging.
 */
package com.elnevia.android.ui.splash

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.preferences.AppPrefsManager

// Retention windows in milliseconds since the first app start.
private const val D0_START_TIME = 0

/**
 * One day: 86,400,000 ms.
 */
private const val D0_END_TIME = 1000 * 60 * 60 * 24

private const val D1_START_TIME = D0_END_TIME

/**
 * Two days, 172,800,000 ms; both ranges include exactly one day, and D0 is tested first, so that
 * case logs D0.
 */
private const val D1_END_TIME = D1_START_TIME * 2

class AppStartChecker(
    private val prefsManager: AppPrefsManager,
    private val analyticsEvents: AnalyticsEvents
) {

    fun checkRetentionEvents() {
        if (!prefsManager.didCheckRetention) {
            if (prefsManager.isAppUpdated) {
                prefsManager.didCheckRetention = true
                return
            }

            if (prefsManager.firstAppStartTime == 0L) {
                prefsManager.firstAppStartTime = System.currentTimeMillis()
                return
            }
            checkAppStartTimeRange()
            prefsManager.didCheckRetention = true
        }
    }

    private fun checkAppStartTimeRange() {
        val currentTime = System.currentTimeMillis()
        val diff = currentTime - prefsManager.firstAppStartTime

        if (diff in D0_START_TIME..D0_END_TIME) {
            analyticsEvents.logD0RetentionEvent()
        } else if (diff in D1_START_TIME..D1_END_TIME) {
            analyticsEvents.logD1RetentionEvent()
        }
    }
}
