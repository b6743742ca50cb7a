/*
 * Registers a named Firebase app from string resources and saves the messaging token in
 * AppPrefsManager. It keeps the marketing topic subscription in step with a stored preference, and
 * loads Remote Config with local defaults before passing fetched values to RemoteConfigParser. The
 * named app is separate from the default instance, which the FirebaseMessaging and Remote Config
 * calls use. AppPrefsManager is the shared state that links the token, the subscription flag and
 * these calls.
 */
package com.elnevia.android.handlers

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.elnevia.android.R
import com.elnevia.android.remoteconfig.RemoteConfigParser
import com.elnevia.android.utils.handlers.FirebaseSdkHandler
import com.elnevia.preferences.AppPrefsManager

class FirebaseSdkHandlerImpl : FirebaseSdkHandler {
    /**
     * Assigned only when initFirebaseApp gets all three resources; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var w3wFirebaseApp: FirebaseApp

    override fun initFirebaseApp(context: Context) {
        val apiKey = context.getString(R.string.google_api_key)
        val projectId = context.getString(R.string.project_id)
        val googleAppId = context.getString(R.string.google_app_id)

        if (apiKey != null && projectId != null && googleAppId != null) {
            val options =
                FirebaseOptions.Builder().setApiKey(apiKey)
                    .setProjectId(projectId)
                    .setApplicationId(googleAppId)
                    .build()

            // The app is registered under the app_name string, and FirebaseApp throws
            // IllegalStateException if that name is initialized a second time.
            w3wFirebaseApp =
                FirebaseApp.initializeApp(context, options, context.getString(R.string.app_name))
            // The token fetch runs asynchronously and its Task is not awaited, so the token
            // reaches preferences some time after this method returns.
            setFirebaseInstanceToken(context)
        }
    }

    override fun handleMarketingPushNotificationsSubscriptionChange(context: Context) {
        val appPrefsManager = AppPrefsManager.getInstance(context)
        // The stored flag decides the direction, so calling this after each preference change
        // keeps the topic matching it. Neither call's result is checked.
        if (appPrefsManager.hasFirebaseMarketingNotifications) {
            FirebaseMessaging.getInstance().subscribeToTopic(MARKETING_TOPIC)
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(MARKETING_TOPIC)
        }
    }

    /**
     * Stores the FCM token in the app preferences
     */
    private fun setFirebaseInstanceToken(context: Context): Task<String> {
        return FirebaseMessaging.getInstance().token.addOnSuccessListener { newToken ->
            AppPrefsManager.getInstance(context)
                .firebaseToken = newToken
        }
    }

    override fun initFirebaseRemoteConfig(context: Context) {
        val remoteConfig = Firebase.remoteConfig
        // With a 3600-second interval, fetchAndActivate uses cached values for up to an hour
        // instead of contacting the server.
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings { minimumFetchIntervalInSeconds = 3600L }
        )
        // These defaults apply to keys the server lacks and until the first successful fetch is
        // activated.
        val defaults = mapOf(
            "min_accuracy" to 100.0f,
            "max_accuracy" to 200.0f,
            "ab_paywall_id_post_signup" to ""
        )
        remoteConfig.setDefaultsAsync(defaults)

        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Parsing runs only on success; on failure the earlier activated or default
                    // values stay in effect.
                    val remoteConfigParser = RemoteConfigParser(context)
                    remoteConfigParser.parseRemoteConfigValues(remoteConfig)
                } else {
                    Log.e("FirebaseSdkHandlerImpl", "*** Firebase RemoteConfig fetch failed")
                }
            }
    }

    private fun handleInitialMarketingNotificationSubscription(context: Context) {
        val appPrefsManager = AppPrefsManager.getInstance(context)
        // On the first subscription it also sets the flag to true, so a later
        // handleMarketingPushNotificationsSubscriptionChange keeps the topic subscribed.
        if (!appPrefsManager.wasFirebaseMarketingNotificationsSubscribed()) {
            FirebaseMessaging.getInstance().subscribeToTopic(MARKETING_TOPIC)
            appPrefsManager.hasFirebaseMarketingNotifications = true
        }
    }

    companion object {
        private const val MARKETING_TOPIC = "marketing"
    }
}
