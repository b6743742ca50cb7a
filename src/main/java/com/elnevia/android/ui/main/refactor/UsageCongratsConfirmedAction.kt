package com.elnevia.android.ui.main.refactor

/**
 * Action handler invoked when the user confirms they've read the usage congratulations message.
 *
 * @see UsageCongratsClosedAction
 * @see OnboardingDismissAction
 */
internal class UsageCongratsConfirmedAction(
    private val activity: MainActivityNew
) : () -> Unit {
    /**
     * Unlike the close action, this does not trigger the Wear app check.
     */
    override fun invoke() {
        activity.viewModel.onUsageCongratsConfirmed()
    }
}
