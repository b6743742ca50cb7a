/*
 * Builds a LanguageInvalidatorViewModel from the two dependencies it holds. It ignores modelClass
 * and casts without a check, so it must only be asked for that view model.
 */
package com.elnevia.sharingsettings.language.invalidate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface
import com.elnevia.sharingsettings.interfaces.InvalidateUiModelProvider

class LanguageInvalidatorViewModelFactory(
    private val activityStarter: ActivityStarterInterface,
    private val languageProvider: InvalidateUiModelProvider
) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return LanguageInvalidatorViewModel(activityStarter, languageProvider) as T
    }
}
