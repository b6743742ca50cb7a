package com.elnevia.feature.ocr.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elnevia.feature.ocr.OcrViewModel

/**
 * A LazyListScope item provider that adds a small horizontal spacer.
 *
 * Only renders when exactly one item is selected.
 */
internal class SelectedCountSpacer(
    private val multiSelectionListState: OcrViewModel.MultiSelectionListState
) {

    /**
     * Renders the spacer within a [LazyItemScope].
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // The spacer is added only for exactly one selection. With zero or several selected,
        // nothing is emitted and the item takes no width.
        if(multiSelectionListState.selectedItems.size == 1) {
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}
