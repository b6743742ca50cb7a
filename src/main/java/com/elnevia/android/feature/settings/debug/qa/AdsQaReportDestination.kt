/*
 * Navigation route for the ads-QA report; it carries the app version to display, and its companion
 * holds the report's title string resource.
 */
package com.elnevia.android.feature.settings.debug.qa

import androidx.annotation.StringRes
import com.elnevia.android.feature.settings.R
import kotlinx.serialization.Serializable

@Serializable
data class AdsQaReportDestination(
    /** The app version shown in the report. */
    val appVersion: String?,
) {
    companion object {
        @StringRes
        val title: Int = R.string.debug_ads_qa_title
    }
}
