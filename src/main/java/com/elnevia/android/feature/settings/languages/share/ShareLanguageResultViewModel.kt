/*
 * Exposes a boolean flag as a read-only StateFlow, starting at false. One caller sets the flag and
 * another observes it, then calls consumeLanguageUpdate to reset it to false after handling it.
 */
package com.elnevia.android.feature.settings.languages.share

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ShareLanguageResultViewModel @Inject constructor() : ViewModel() {
    private val _languageUpdated = MutableStateFlow(false)
    val languageUpdated: StateFlow<Boolean> = _languageUpdated.asStateFlow()

    fun setLanguageUpdated(updated: Boolean) {
        _languageUpdated.value = updated
    }

    fun consumeLanguageUpdate() {
        _languageUpdated.value = false
    }
}
