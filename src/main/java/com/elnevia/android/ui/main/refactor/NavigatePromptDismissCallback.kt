/*
 * Only logs the navigate prompt dismissal through the activity's view model, with no other effect.
 */
package com.elnevia.android.ui.main.refactor

internal class NavigatePromptDismissCallback(private val mainActivity: MainActivityNew) : Function0<Unit> {
    override fun invoke() {
        mainActivity.viewModel.logNavigatePromptDismissEvent()
    }
}
