/*
 * Declares Firebase setup steps that each take a Context; two return Unit?, so an implementation
 * may return null instead of Unit.
 */
package com.elnevia.android.utils.handlers

import android.content.Context

interface FirebaseSdkHandler {
    fun initFirebaseApp(context: Context): Unit?
    fun handleMarketingPushNotificationsSubscriptionChange(context: Context): Unit?
    fun initFirebaseRemoteConfig(context: Context)
}
