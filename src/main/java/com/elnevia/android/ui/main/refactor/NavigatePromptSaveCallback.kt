/*
 * Logs the navigate prompt save event first, then has the view model carry out the save.
 */
package com.elnevia.android.ui.main.refactor

internal class NavigatePromptSaveCallback(private val mainActivity: MainActivityNew) : Function0<Unit> {
    override fun invoke() {
        mainActivity.viewModel.logNavigatePromptSaveEvent()
        mainActivity.viewModel.handleNavPromptSave()
    }
}
