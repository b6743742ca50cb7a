/*
 * Declares the Facebook SDK steps the app uses: initialising with a Context, activating with the
 * Application, and fetching deferred app-link data, which is handed to a callback as a Uri that
 * may be null.
 */
package com.elnevia.android.utils.handlers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri

interface FacebookSdkHandler {
    fun initSdk(context: Context)
    fun activateApp(application: Application)
    fun fetchDeferredAppLinkData(activity: Activity, applinkDataFetched: (Uri?) -> Unit)
}
