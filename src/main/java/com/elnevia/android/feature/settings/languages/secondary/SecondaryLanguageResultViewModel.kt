/*
 * Holds a boolean flag that the secondary-language screen sets once a language is chosen; a reader
 * observes languageUpdated and calls consumeLanguageUpdate so it reads true only until cleared.
 */
package com.elnevia.android.feature.settings.languages.secondary

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SecondaryLanguageResultViewModel @Inject constructor(): ViewModel() {
    private val _languageUpdated = MutableStateFlow(false)
    val languageUpdated: StateFlow<Boolean> = _languageUpdated.asStateFlow()

    fun setLanguageUpdated(updated: Boolean) {
        _languageUpdated.value = updated
    }

    fun consumeLanguageUpdate() {
        _languageUpdated.value = false // reset after it's been consumed
    }
}
