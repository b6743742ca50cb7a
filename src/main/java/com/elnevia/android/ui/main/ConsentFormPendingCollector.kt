/*
 * For each true value from the collected flow, asks the activity's view model to check ad consent;
 * false values are ignored.
 */
package com.elnevia.android.ui.main

import kotlinx.coroutines.flow.FlowCollector

class ConsentFormPendingCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.viewModel.handleIntent(Action.CheckRequestAdConsent(activity))
        }
    }
}
