package com.elnevia.android.ui.deeplink

import android.content.Context
import android.content.SharedPreferences

/**
 * File SP for deep linking flags.
 */
class DeepLinkPrefsManager(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE)


    /**
     * Caching the information that the app was opened via deep link.
     */
    fun isOpenedFromDeepLink(): Boolean =
        sharedPreferences.getBoolean(KEY_PREFS_ONBOARDING_3WA_DEEPLINK, VAL_PREFS_DEEPLINK_DEFAULT)

    fun setOpenedFromDeepLink(openedFromDeepLink: Boolean) =
        sharedPreferences.edit().putBoolean(KEY_PREFS_ONBOARDING_3WA_DEEPLINK, openedFromDeepLink)
            .apply()

    /**
     * Keeping a flag for when the app is opened via Browser, specifically DeepLink.
     */
    fun isOpenedFromBrowserDeepLink(): Boolean =
        sharedPreferences.getBoolean(KEY_PREFS_BROWSER_DEEPLINK, VAL_PREFS_DEEPLINK_DEFAULT)

    /**
     * commit writes synchronously and returns whether the write succeeded. The onboarding setter
     * uses apply, which writes in the background and returns Unit.
     */
    fun setOpenedFromBrowserDeepLink(openedFromBrowserDeepLink: Boolean) =
        sharedPreferences.edit().putBoolean(KEY_PREFS_BROWSER_DEEPLINK, openedFromBrowserDeepLink)
            .commit()


    companion object {
        private const val KEY_PREFS_ONBOARDING_3WA_DEEPLINK = "KEY_PREFS_ONBOARDING_3WA_DEEPLINK"
        private const val KEY_PREFS_BROWSER_DEEPLINK = "KEY_PREFS_BROWSER_DEEPLINK"
        // Both flags read false until they are first set.
        private const val VAL_PREFS_DEEPLINK_DEFAULT = false

        // This is the same file name GPSBannerPrefManager uses, so the files share one preferences
        // store, and keys must not collide.
        private const val APP_SHARED_PREFS = "AppUtils"
    }
}
