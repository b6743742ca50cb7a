/*
 * Hands API errors to ObservableErrorParser and, each time the parser invokes the callback, logs
 * the reported integer and message through the shared AnalyticsEventsFactory instance.
 */
package com.elnevia.android.utils.handlers

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.networkmodule.ObservableErrorParser

object ObservableErrorHandler {
    fun handleApiError(e: Throwable) {
        ObservableErrorParser.parseApiError(e) { integer, message -> AnalyticsEventsFactory.getInstance().logApiError(integer, message)
        }
    }
}
