/*
 * Draws MultiSelectionOcrList with two fixed suggestions, giving the same two-item list to both
 * the scanner state and the multi-selection list state, whose second argument is true; all seven
 * callbacks are empty, so taps change nothing.
 */
package com.elnevia.feature.ocr.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.feature.ocr.OcrViewModel
import com.elnevia.ocr.components.ui.OcrScannerState

/**
 * item comes before item2 in both lists built below.
 */
internal class MultiSelectionEnabledMultipleItemsPreviewContent(
    private val item: W3WSuggestion,
    private val item2: W3WSuggestion,
) {
    /**
     * As an invoke operator, an instance is called directly with the padding, like a composable
     * function.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        MultiSelectionOcrList(
            modifier = Modifier.padding(padding),
            scannerState = OcrScannerState(listOf(item, item2)),
            displayUnits = DisplayUnits.SYSTEM,
            state = OcrViewModel.MultiSelectionListState(listOf(item, item2), true),
            onStartScan = {},
            onSuggestionSelected = { _ -> },
            onStartSelectedScan = {},
            onShareSelected = {},
            onLinkCopied = { },
            onOpenNative = { },
            onBackNative = {},
        )
    }
}
