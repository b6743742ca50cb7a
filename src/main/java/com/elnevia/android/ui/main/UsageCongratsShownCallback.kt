/*
 * Sends the UsageCongratsShown intent to the activity's view model when invoked.
 */
package com.elnevia.android.ui.main

internal class UsageCongratsShownCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.handleIntent(Action.UsageCongratsShown)
    }
}
