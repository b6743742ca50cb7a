/*
 * Keeps a debug endpoint choice and an onboarding flag in the shared package-named preferences
 * file.
 */
package com.elnevia.android.utils.prefs

import android.content.Context
import android.content.SharedPreferences

class DebugPrefs(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /**
     * Stored as an Endpoint ordinal, so reordering the enum changes what saved values mean; unset
     * reads PROD, ordinal 0.
     */
    var endPoint: Int
        get() = sharedPreferences.getInt(KEY_API_ENDPOINT_NEW,Endpoint.PROD.ordinal)
        set(value) = sharedPreferences.edit().putInt(KEY_API_ENDPOINT_NEW, value).apply()

    fun isProdEndpoint() = endPoint == Endpoint.PROD.ordinal

    var onboardingFlag: Boolean
        get() = sharedPreferences.getBoolean(KEY_ONBOARDING_VERSION, ONBOARDING_DEFAULT)
        set(value) = sharedPreferences.edit().putBoolean(KEY_ONBOARDING_VERSION, value).apply()

    /**
     * An unset flag reads false, so this returns true.
     */
    fun isOnboardingV1(): Boolean = !onboardingFlag

    enum class Endpoint {
        PROD, // Default endpoint
        PREPROD,
        DEV
    }

}
