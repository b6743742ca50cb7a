/*
 * Counts how often each dashboard feature is used, keeping an integer per feature in the app's
 * package-named private preferences file. setCountForFeature bumps a count and reports the first
 * use with a numeric feature code. checkDashboardCompletion reads the has-completed fields, which
 * are taken from the counts at construction, then marks the dashboard done and logs the all-items
 * event once. resetCounters clears the counts and completion flags.
 */
package com.fenrera.resources.utils

import android.content.Context

import com.elnevia.analyticsfactory.AnalyticsEventsFactory

class FeaturesPrefs(
    context: Context
) {
    /**
     * Must stay above the has-completed fields, because property initializers run in declaration
     * order and those fields read this file while being built.
     */
    private val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /**
     * These eight flags are read once at construction. setCountForFeature and resetCounters change
     * only stored data, so the flags keep their values until they are set directly or a new
     * instance is made.
     */
    var hasDiscoverCompleted: Boolean = getCountForFeature(PREF_DISCOVER_3WA_COUNT) != 0
    var hasShareCompleted: Boolean = getCountForFeature(PREF_SHARE_3WA_COUNT) != 0
    var hasNavigateCompleted: Boolean = getCountForFeature(PREF_NAVIGATE_3WA_COUNT) != 0
    var hasSharePhotoCompleted: Boolean = getCountForFeature(PREF_SHARE_PHOTO_COUNT) != 0
    var hasVoiceSearchCompleted: Boolean = getCountForFeature(PREF_VOICE_SEARCH_COUNT) != 0
    var hasScanCompleted: Boolean = getCountForFeature(PREF_OCR_SCAN_COUNT) != 0
    var hasSaveCompleted: Boolean = getCountForFeature(PREF_SAVE_3WA_COUNT) != 0
    var hasSearchCompleted: Boolean = getCountForFeature(PREF_SEARCH_3WA_COUNT) != 0

    companion object {
        const val PREF_DISCOVER_3WA_COUNT = "PREF_DISCOVER_3WA_COUNT"
        const val PREF_SHARE_3WA_COUNT = "PREF_SHARE_3WA_COUNT"
        const val PREF_NAVIGATE_3WA_COUNT = "PREF_NAVIGATE_3WA_COUNT"
        const val PREF_SHARE_PHOTO_COUNT = "PREF_SHARE_PHOTO_COUNT"
        const val PREF_VOICE_SEARCH_COUNT = "PREF_VOICE_SEARCH_COUNT"
        const val PREF_OCR_SCAN_COUNT = "PREF_OCR_SCAN_COUNT"
        const val PREF_SAVE_3WA_COUNT = "PREF_SAVE_3WA_COUNT"
        const val PREF_SEARCH_3WA_COUNT = "PREF_SEARCH_3WA_COUNT"
        private const val PREF_DASHBOARD_COMPLETE = "PREF_DASHBOARD_COMPLETE"
        private const val PREF_ALL_ITEMS_COMPLETE = "PREF_ALL_ITEMS_COMPLETE"
        private const val PREF_SHOW_DASHBOARD_TIP = "PREF_SHOW_DASHBOARD_TIP"
        private const val PREF_SHOW_CONGRATULATIONS_POPUP = "PREF_SHOW_CONGRATULATIONS_POPUP"

        /**
         * Numeric feature codes sent with dashboard_item_complete. getAnalyticsParam maps each
         * count key to one of these codes.
         */
        const val ANALYTICS_DISCOVER = 1
        const val ANALYTICS_SHARE_3WA = 2
        const val ANALYTICS_NAVIGATE_3WA = 3
        const val ANALYTICS_SAVE_3WA = 4
        const val ANALYTICS_SEARCH_3WA = 5
        const val ANALYTICS_VOICE_SEARCH = 6
        const val ANALYTICS_OCR_SCAN = 7
        const val ANALYTICS_SHARE_PHOTO = 8
    }

    var didShowDashboardTip: Boolean
        get() = sharedPreferences.getBoolean(PREF_SHOW_DASHBOARD_TIP, false)
        set(value) {
            sharedPreferences.edit().putBoolean(PREF_SHOW_DASHBOARD_TIP, value).apply()
        }

    var didShowCongratulationsPopup: Boolean
        get() = sharedPreferences.getBoolean(PREF_SHOW_CONGRATULATIONS_POPUP, false)
        set(value) {
            sharedPreferences.edit().putBoolean(PREF_SHOW_CONGRATULATIONS_POPUP, value).apply()
        }

    var isDashboardCompleted: Boolean
        get() = sharedPreferences.getBoolean(PREF_DASHBOARD_COMPLETE, false)
        set(value) {
            sharedPreferences.edit().putBoolean(PREF_DASHBOARD_COMPLETE, value).apply()
        }

    /**
     * Guards the all-items analytics event so it is logged at most once, however often
     * checkDashboardCompletion runs.
     */
    private var hasAllItemsCompleted: Boolean
        get() = sharedPreferences.getBoolean(PREF_ALL_ITEMS_COMPLETE, false)
        set(value) {
            sharedPreferences.edit().putBoolean(PREF_ALL_ITEMS_COMPLETE, value).apply()
        }

    private fun getCountForFeature(key: String): Int {
        return sharedPreferences.getInt(key, 0)
    }

    /**
     * Only an explicit false for voice or OCR availability exempts that item, and null counts as
     * available. For example, isVoiceAvailable = null with hasVoiceSearchCompleted = false leaves
     * the dashboard incomplete.
     */
    fun checkDashboardCompletion(isVoiceAvailable: Boolean?, isOCRAvailable: Boolean?) {
        if (hasDiscoverCompleted
            && hasShareCompleted
            && hasNavigateCompleted
            && hasSharePhotoCompleted
            && hasSaveCompleted
            && hasSearchCompleted
            && (hasVoiceSearchCompleted || isVoiceAvailable == false)
            && (hasScanCompleted || isOCRAvailable == false)) {
            isDashboardCompleted = true
            if (!hasAllItemsCompleted) {
                hasAllItemsCompleted = true
                AnalyticsEventsFactory.getInstance().logEvent("dashboard_allitems_complete")
            }
        }
    }

    fun setCountForFeature(key: String) {
        val count = getCountForFeature(key)
        // A missing key reads as 0, so the first call for a key reports it. For example,
        // PREF_SAVE_3WA_COUNT at 0 sends code 4 and stores 1, and later calls only increment.
        if (count == 0) {
            //first time we got a count update, send analytics event
            sendAnalyticsEvent("dashboard_item_complete", getAnalyticsParam(key))
        }
        sharedPreferences.edit()
            .putInt(key, count + 1)
            .apply()
    }

    fun sendAnalyticsEvent(event: String, param: Int) {
        AnalyticsEventsFactory.getInstance().dashboardItemEvent(event, param)
    }

    fun sendDashboardTipEvent() {
        AnalyticsEventsFactory.getInstance().logEvent("dashboard_tip")
    }

    /**
     * A key outside the eight count keys yields 0, which setCountForFeature would send as the
     * feature code.
     */
    private fun getAnalyticsParam(key: String): Int {
        return when (key) {
            PREF_DISCOVER_3WA_COUNT -> ANALYTICS_DISCOVER
            PREF_SHARE_3WA_COUNT -> ANALYTICS_SHARE_3WA
            PREF_NAVIGATE_3WA_COUNT -> ANALYTICS_NAVIGATE_3WA
            PREF_VOICE_SEARCH_COUNT -> ANALYTICS_VOICE_SEARCH
            PREF_SHARE_PHOTO_COUNT -> ANALYTICS_SHARE_PHOTO
            PREF_SEARCH_3WA_COUNT -> ANALYTICS_SEARCH_3WA
            PREF_OCR_SCAN_COUNT -> ANALYTICS_OCR_SCAN
            PREF_SAVE_3WA_COUNT -> ANALYTICS_SAVE_3WA
            else -> 0
        }
    }

    /**
     * Clears all counts and both completion flags so the dashboard and its all-items event can
     * happen again; the tip and popup flags are kept.
     */
    fun resetCounters() {
        // Inside this Kotlin apply block the receiver is the Editor, so the inner apply() is
        // Editor.apply and commits all the removals together.
        sharedPreferences.edit().apply() {
            remove(PREF_DISCOVER_3WA_COUNT)
            remove(PREF_SHARE_3WA_COUNT)
            remove(PREF_NAVIGATE_3WA_COUNT)
            remove(PREF_SHARE_PHOTO_COUNT)
            remove(PREF_VOICE_SEARCH_COUNT)
            remove(PREF_OCR_SCAN_COUNT)
            remove(PREF_SAVE_3WA_COUNT)
            remove(PREF_SEARCH_3WA_COUNT)
            remove(PREF_DASHBOARD_COMPLETE)
            remove(PREF_ALL_ITEMS_COMPLETE)
            apply()
        }
    }
}
