/*
 * Base network callback whose default failure handling reports the HTTP status and error message
 * to analytics, and skips the report when the message is null.
 */
package com.elnevia.android.utils.network

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.networkmodule.CallbackInterface

abstract class ApiCallbackInterface<T> : CallbackInterface<T> {

    override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
        errorMessage?.let {
            AnalyticsEventsFactory.getInstance().logApiError(httpStatusCode, it)
        }
    }

}
