/*
 * Holds the state of the photo settings screen. The original-photo flag is read from the
 * preferences manager once, at construction. Each toggle writes the preference first and then
 * copies the same value into the exposed state.
 */
package com.elnevia.android.feature.settings.photo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PhotoScreenViewModel @Inject constructor(private val prefsManager: AppPrefsManager) : ViewModel() {

    data class PhotoScreenState(
        val originalPhotoEnabled: Boolean
    )

    /**
     * Seeded once from the preference; after this, the state changes only through
     * onOriginalPhotoEnabledChanged.
     */
    private val _state = MutableStateFlow(PhotoScreenState(prefsManager.saveOriginalPhoto) )

    val state = _state.asStateFlow()

    fun onOriginalPhotoEnabledChanged(enabled: Boolean) {
        viewModelScope.launch {
            prefsManager.saveOriginalPhoto = enabled
            _state.update { current -> current.copy(originalPhotoEnabled = enabled) }
        }
    }
}
