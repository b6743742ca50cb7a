/*
 * Holds the read-aloud accessibility setting, seeded from AppPrefsManager when the model is
 * created and exposed as a read-only StateFlow.
 */
package com.elnevia.android.feature.settings.accessibility

import androidx.lifecycle.ViewModel
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.preferences.AppPrefsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class AccessibilityViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents,
    private val prefsManager: AppPrefsManager,
) : ViewModel() {
    /**
     * The preference is read only once, so changes made outside updateReadAloud do not reach this
     * flow.
     */
    private val _readAloudEnabled = MutableStateFlow(prefsManager.accessibilityReadAloud)
    val readAloudEnabled: StateFlow<Boolean> = _readAloudEnabled.asStateFlow()

    /**
     * Logs the change to analytics, writes it to prefsManager and only then publishes it, so
     * observers see a value that has already been written.
     */
    fun updateReadAloud(enabled: Boolean, language: String) {
        analyticsProvider.logReadAloud(enabled, language)
        prefsManager.accessibilityReadAloud = enabled
        _readAloudEnabled.value = enabled
    }
}
