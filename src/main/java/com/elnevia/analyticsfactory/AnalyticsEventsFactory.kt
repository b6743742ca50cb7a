/*
 * Keeps one AnalyticsEventsImpl that init creates and initialises, and getInstance returns it as
 * AnalyticsEvents, so init must run before any getInstance call.
 */
package com.elnevia.analyticsfactory

import android.content.Context
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.analyticsconnector.AnalyticsEvents

class AnalyticsEventsFactory {

    companion object {

        private var analyticsEventsInstance: AnalyticsEventsImpl? = null

        fun getInstance() : AnalyticsEvents {
            // Throws InstantiationException until init has run at least once.
            return analyticsEventsInstance
                ?: throw InstantiationException("AnalyticsEvents is not initialized.")
        }

        /**
         * This method used to init all analytics
         *
         * @param context Context to be used for init
         */
        fun init(context: Context, globalTracker: Int) {
            // Each init call replaces any earlier instance with a new one before initialising it.
            analyticsEventsInstance = AnalyticsEventsImpl()
            analyticsEventsInstance?.initAnalytics(context, globalTracker)
        }
    }
}
