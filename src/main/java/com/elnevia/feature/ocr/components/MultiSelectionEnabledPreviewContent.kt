/*
 * Draws MultiSelectionOcrList with one fixed suggestion, wrapped in one-item lists for both the
 * scanner state and the multi-selection list state, whose second argument is true; all seven
 * callbacks are empty lambdas, so no interaction has any effect.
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

internal class MultiSelectionEnabledPreviewContent(
    private val item: W3WSuggestion,
) {
    /**
     * An instance is called directly with the padding, which reaches the list through
     * Modifier.padding.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        MultiSelectionOcrList(
            modifier = Modifier.padding(padding),
            scannerState = OcrScannerState(listOf(item)),
            displayUnits = DisplayUnits.SYSTEM,
            state = OcrViewModel.MultiSelectionListState(listOf(item), true),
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
