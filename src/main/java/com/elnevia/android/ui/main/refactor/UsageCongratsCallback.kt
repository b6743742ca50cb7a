/*
 * Dismisses onboarding through the activity with true, then tells the view model the usage
 * congratulations were shown.
 */
package com.elnevia.android.ui.main.refactor

internal class UsageCongratsCallback(
    private val mainActivity: MainActivityNew,
) : Function0<Unit> {
    override fun invoke() {
        mainActivity.handleOnOnboardingDismiss(true)
        mainActivity.viewModel.onUsageCongratsShown()
    }
}
