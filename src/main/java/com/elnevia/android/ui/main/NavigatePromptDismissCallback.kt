/*
 * When invoked with no arguments, it only logs the navigate prompt dismissal.
 */
package com.elnevia.android.ui.main

internal class NavigatePromptDismissCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.logNavigatePromptDismissEvent()
    }
}
