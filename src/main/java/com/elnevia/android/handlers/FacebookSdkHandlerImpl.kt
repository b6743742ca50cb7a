/*
 * Wraps the Facebook SDK behind the FacebookSdkHandler interface. It initializes the SDK, starts
 * app-event logging for the application, and fetches any deferred app link, whose target URI is
 * logged to Crashlytics before it is handed to the caller.
 */
package com.elnevia.android.handlers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.elnevia.android.utils.CrashlyticsLogger
import com.elnevia.android.utils.handlers.FacebookSdkHandler

class FacebookSdkHandlerImpl : FacebookSdkHandler {

    override fun initSdk(context: Context) {
        FacebookSdk.fullyInitialize()
    }

    override fun activateApp(application: Application) {
        AppEventsLogger.activateApp(application)
    }

    override fun fetchDeferredAppLinkData(activity: Activity, applinkDataFetched: (Uri?) -> Unit) {
        // The link data may be null, so the callback can receive a null Uri and must handle that
        // case.
        AppLinkData.fetchDeferredAppLinkData(activity) { data ->
            CrashlyticsLogger.log("Fetched deferred applink data: ${data?.targetUri.toString()}")
            applinkDataFetched.invoke(data?.targetUri)
        }
    }
}
