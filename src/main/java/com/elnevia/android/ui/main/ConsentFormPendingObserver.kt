package com.elnevia.android.ui.main

/**
 * Class used to observe updates to [MainViewModel.consentFormPending].
 *
 * Example usage:
 * ```
 * ConsentFormPendingObserver(this).invoke()
 * ```
 */
internal class ConsentFormPendingObserver(private val activity: MainActivity) {
    /**
     * Suspends until the flow completes or the coroutine is cancelled, so launch it separately.
     */
    suspend operator fun invoke() {
        with(activity) {
            viewModel.consentFormPending
                .collect(ConsentFormPendingCollector(activity))
        }
    }
}
