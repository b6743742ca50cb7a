// Stand-in for Airship's com.urbanairship.util.NotificationIdGenerator (not served by Maven Central):
// increasing notification ids kept in the app's preferences.
package com.urbanairship.util

import android.content.Context

object NotificationIdGenerator {
    private const val PREFS = "com.urbanairship.notification_ids"
    private const val KEY_COUNT = "count"

    @JvmStatic
    fun nextId(context: Context): Int {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val id = prefs.getInt(KEY_COUNT, 1000) + 1
        prefs.edit().putInt(KEY_COUNT, id).apply()
        return id
    }
}
