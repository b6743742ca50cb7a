/*
 * Builds a plain-text share message that wraps a store page link made from the app's package name,
 * then opens it in the system chooser. The chooser's title and the message format both come from
 * string resources.
 */
package com.elnevia.android.utils

import android.app.Activity
import android.content.Intent
import com.elnevia.android.R

/**
 * Shares a link to the app through the system share sheet.
 */
object ShareAppUtils {
    fun showAppShareSheet(activity: Activity) {
        val link = "https://play.google.com/store/apps/details?id=${activity.packageName}"
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_message, link))
        }
        // Wrapping the intent in createChooser shows the picker each time, rather than reusing a
        // remembered default share target.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app_title)))
    }
}
