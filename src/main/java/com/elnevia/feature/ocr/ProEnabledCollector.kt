/*
 * Copies each emitted Boolean into the view model's _isProEnabled value, so the latest emission
 * wins.
 */
package com.elnevia.feature.ocr

import kotlinx.coroutines.flow.FlowCollector

class ProEnabledCollector(private val viewModel: OcrViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._isProEnabled.value = value
    }
}
