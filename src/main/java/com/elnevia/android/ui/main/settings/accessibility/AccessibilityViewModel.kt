/*
 * Forwards read-aloud toggle events, with the language code, to the injected analytics events
 * provider.
 */
package com.elnevia.android.ui.main.settings.accessibility

import androidx.lifecycle.ViewModel
import com.elnevia.analyticsconnector.AnalyticsEvents
import javax.inject.Inject

class AccessibilityViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents
) : ViewModel() {
    fun logReadAloud(enabled: Boolean, language: String) =
        analyticsProvider.logReadAloud(enabled, language)
}
