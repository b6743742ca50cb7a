/*
 * Logs the navigate prompt save, then sends the NavPromptSave intent to the view model.
 */
package com.elnevia.android.ui.main

internal class NavigatePromptSaveCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.logNavigatePromptSaveEvent()
        activity.viewModel.handleIntent(Action.NavPromptSave)
    }
}
