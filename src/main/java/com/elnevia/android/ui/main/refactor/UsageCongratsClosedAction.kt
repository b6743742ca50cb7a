package com.elnevia.android.ui.main.refactor

/**
 * Action handler invoked when the user dismisses the usage congratulations message.
 *
 * @see UsageCongratsConfirmedAction
 * @see OnboardingSkipAction
 */
internal class UsageCongratsClosedAction(
    private val activity: MainActivityNew
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onUsageCongratsClosed()
        // The Wear app check runs after the close is reported to the view model.
        activity.viewModel.checkIfWearAppInstalled()
    }
}
