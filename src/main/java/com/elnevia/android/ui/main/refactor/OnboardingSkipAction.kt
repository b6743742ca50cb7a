package com.elnevia.android.ui.main.refactor

/**
 * Action handler invoked when the user skips an onboarding step.
 *
 * @see OnboardingDismissAction
 * @see UsageCongratsClosedAction
 */
internal class OnboardingSkipAction(
    private val activity: MainActivityNew
) : () -> Unit {
    override fun invoke() {
        // Skips one step only; the UI and Wear check are left untouched.
        activity.viewModel.handleOnOnboardingSkipStep()
    }
}
