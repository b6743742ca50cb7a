/*
 * Writes every Boolean the collected flow emits into the view model's _isProEnabled value.
 */
package com.elnevia.feature.ocr.impl

import kotlinx.coroutines.flow.FlowCollector

private class ProEnabledCollector(
    private val model: OcrViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) { model._isProEnabled.value = value }
}
