/*
 * Renders MultiSelectionOcrList for a single scanned suggestion, with no item selected and system
 * display units, as content that takes the surrounding padding.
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
 * The class is itself a composable function of PaddingValues, so an instance can be passed
 * wherever a padding-taking content lambda is expected.
 */
internal class MultiSelectionDisabledPreviewContent(
    private val item: W3WSuggestion
) : @Composable (PaddingValues) -> Unit {
    /**
     * The scanner results hold only the constructor item, and the selection is empty with
     * selectedAllItems false, so the list shows that one suggestion unselected.
     */
    @Composable
    override fun invoke(padding: PaddingValues) {
        // All callbacks are no-ops in the preview
        MultiSelectionOcrList(
            modifier = Modifier.padding(padding),
            scannerState = OcrScannerState(
                scannerResults = listOf(item)
            ),
            displayUnits = DisplayUnits.SYSTEM,
            multiSelectionListState = OcrViewModel.MultiSelectionListState(
                selectedItems = emptyList(),
                selectedAllItems = false
            ),
            {},
            { _ -> },
            {},
            {},
            {},
            {},
            {}
        )
    }
}
