/*
 * Exposes the dark-mode display settings as a StateFlow backed by AppPrefsManager. Each update
 * writes preferences first and then refreshes the state, so observers see the stored values.
 * darkModeSetting reads preferences directly rather than the state.
 */
package com.elnevia.android.feature.settings.display

import androidx.lifecycle.ViewModel
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.preferences.DarkModeSetting
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class DisplayScreenViewModel @Inject constructor(
    private val prefsManager: AppPrefsManager
) : ViewModel() {

    /**
     * Seeded once from preferences at construction, so preference changes made elsewhere appear
     * only after one of the update methods runs.
     */
    private val _state = MutableStateFlow(
        DisplayScreenState(
            isDarkModeOn = prefsManager.isDarkModeOn,
            isDarkModeSystemOn = prefsManager.isDarkModeSystemOn
        )
    )
    val state = _state.asStateFlow()

    fun updateDarkMode(isDarkTheme: Boolean, shouldForceSystemMode: Boolean = false) {
        prefsManager.isDarkModeOn = isDarkTheme
        // With shouldForceSystemMode, choosing light or dark also turns off following the system,
        // and both flags are then re-read from preferences.
        if (shouldForceSystemMode) {
            prefsManager.isDarkModeSystemOn = false
        }
        _state.update {
            it.copy(
                isDarkModeOn = prefsManager.isDarkModeOn,
                isDarkModeSystemOn = prefsManager.isDarkModeSystemOn
            )
        }
    }

    fun updateDarkModeSystem(isDarkThemeSystem: Boolean) {
        prefsManager.isDarkModeSystemOn = isDarkThemeSystem
        _state.update {
            it.copy(isDarkModeSystemOn = isDarkThemeSystem)
        }
    }

    fun darkModeSetting(): DarkModeSetting {
        return prefsManager.getDarkModeSetting()
    }

    data class DisplayScreenState(
        val isDarkModeOn: Boolean = false,
        val isDarkModeSystemOn: Boolean = false
    )
}
