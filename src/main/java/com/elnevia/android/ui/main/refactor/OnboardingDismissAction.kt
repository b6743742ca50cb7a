package com.elnevia.android.ui.main.refactor

/**
 * Action handler invoked when the user dismisses the entire onboarding flow.
 *
 * @see OnboardingSkipAction
 * @see UsageCongratsConfirmedAction
 */
internal class OnboardingDismissAction(
    private val activity: MainActivityNew
) : () -> Unit {
    override fun invoke() {
        // The UI is shown before the view model is told of the dismissal.
        activity.showUI()
        activity.viewModel.handleOnOnboardingDismissClicked()
        activity.viewModel.checkIfWearAppInstalled()
    }
}
