/*
 * Holds the distance-units screen state, seeded from stored preferences, and applies changes made
 * by the user or by a language switch. Each update runs in viewModelScope, writes the preference
 * first and then copies the new value into the state flow the screen collects; user actions also
 * send an analytics event before the write.
 */
package com.elnevia.android.feature.settings.distance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DistanceUnitsScreenViewModel @Inject constructor(
    private val prefsManager: AppPrefsManager,
    private val analyticsProvider: AnalyticsEvents,
) : ViewModel() {
    /**
     * Unit and separator start from stored preferences; the option list is always 1 through 6.
     */
    private val _state =
        MutableStateFlow(
            DistanceUnitsScreenState(
                prefsManager.isMetricUnits,
                (1..6).toList(),
                prefsManager.separatorOption
            )
        )
    val state: StateFlow<DistanceUnitsScreenState> = _state.asStateFlow()

    data class DistanceUnitsScreenState(
        val isMetricUnits: Boolean,
        val listOfOptions: List<Int> = (1..6).toList(),
        val separatorOption: Int
    )

    /**
     * Read once at construction, so clearing the stored flag later does not change this value.
     */
    var hasLanguageChanged = prefsManager.hasLanguageChanged

    fun updateMetricByAction(isMetric: Boolean) {
        viewModelScope.launch {
            if (isMetric) {
                analyticsProvider.metricSelectedEvent()
            } else {
                analyticsProvider.imperialSelectedEvent()
            }
            prefsManager.isMetricUnits = isMetric
            _state.update {
                it.copy(isMetricUnits = isMetric)
            }
        }
    }

    fun updateByLanguageChange(isMetric: Boolean, separator: Int) {
        viewModelScope.launch {
            prefsManager.isMetricUnits = isMetric
            prefsManager.separatorOption = separator
            // Clears the stored flag so a view model created later skips the language defaults.
            prefsManager.hasLanguageChanged = false
            _state.update {
                it.copy(isMetricUnits = isMetric)
            }
        }
    }

    fun updateSeparatorByAction(separator: Int) {
        viewModelScope.launch {
            // Analytics is sent before the preference write and the state update.
            analyticsProvider.separatorPreferenceChangedEvent(separator)
            prefsManager.separatorOption = separator
            _state.update {
                it.copy(separatorOption = separator)
            }
        }
    }

}
