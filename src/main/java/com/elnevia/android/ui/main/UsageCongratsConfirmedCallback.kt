/*
 * Sends the UsageCongratsConfirmed intent to the activity's view model when invoked.
 */
package com.elnevia.android.ui.main

internal class UsageCongratsConfirmedCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.handleIntent(Action.UsageCongratsConfirmed)
    }
}
