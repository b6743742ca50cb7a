/*
 * Sends UsageCongratsClosed, then has the view model check whether the Wear app is installed.
 */
package com.elnevia.android.ui.main

internal class UsageCongratsClosedCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.handleIntent(Action.UsageCongratsClosed)
        activity.viewModel.checkIfWearAppInstalled()
    }
}
