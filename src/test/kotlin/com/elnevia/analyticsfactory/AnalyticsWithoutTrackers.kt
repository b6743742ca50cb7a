package com.elnevia.analyticsfactory

import com.elnevia.analytics.main.AnalyticsEventsImpl

/** Gives AnalyticsEventsFactory the instance its init() makes, without starting the trackers init() starts. */
fun useAnalyticsWithoutTrackers() {
    AnalyticsEventsFactory::class.java.getDeclaredField("analyticsEventsInstance")
        .apply { isAccessible = true }.set(null, AnalyticsEventsImpl())
}
