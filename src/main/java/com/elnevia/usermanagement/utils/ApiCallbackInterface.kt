/*
 * Callback base that reports each failure with a non-null message, plus its HTTP status, to
 * analytics; subclasses supply success.
 */
package com.elnevia.usermanagement.utils

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.networkmodule.CallbackInterface

abstract class ApiCallbackInterface<T> : CallbackInterface<T> {
    override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
        errorMessage?.let {
            AnalyticsEventsFactory.getInstance().logApiError(httpStatusCode, errorMessage)
        }
    }
}
