/*
 * Aligns the night-mode bits of the resources' configuration with the app's default night mode
 * when the WebView is created. Only a clear yes/no mismatch triggers an update.
 */
package com.fenrera.resources.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate

/**
 * A WebView that takes care of the UI Mode changes for us
 */
class UiModeCareWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {

    init {
        fixUiModeIfNeeded()
    }

    private fun fixUiModeIfNeeded(): Unit = with(context.resources.configuration) {
        val currentNightMode = uiMode and Configuration.UI_MODE_NIGHT_MASK
        val purportedNightMode = AppCompatDelegate.getDefaultNightMode()
        // Clearing the mask keeps the other bits: NORMAL type with NIGHT_NO is 0x11, and 0x11 and
        // not 0x30 is 0x01, or 0x20 gives 0x21.
        val newUiMode = if (currentNightMode == Configuration.UI_MODE_NIGHT_NO && purportedNightMode == AppCompatDelegate.MODE_NIGHT_YES) {
            (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
        } else if (currentNightMode == Configuration.UI_MODE_NIGHT_YES && purportedNightMode == AppCompatDelegate.MODE_NIGHT_NO) {
            (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_NO
        } else {
            // Any other combination, such as follow-system or already matching modes, leaves the
            // resources unchanged.
            null
        }
        newUiMode?.let {
            val newConfig = Configuration()
            newConfig.uiMode = it
            context.resources.updateConfiguration(newConfig, context.resources.displayMetrics)
        }
    }
}
