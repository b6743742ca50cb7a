package com.elnevia.feature.ocr.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.core.types.domain.isLand
import com.elnevia.core.types.geometry.km
import com.elnevia.core.ui.modifier.testTagIfDebugOrBeta
import com.elnevia.design.library.ui.components.ElneviaAddressListItem
import com.elnevia.design.library.ui.components.ElneviaAddressListItemDefaults
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.feature.ocr.OcrViewModel
import com.elnevia.ocr.components.ui.OcrScannerState
import com.elnevia.templates.ui.testtags.W3WTestTags

import kotlin.math.roundToInt

/**
 * A callable class used as a LazyListScope item provider for rendering a single ElneVia address row.
 *
 * It displays the address, nearest place, and distance, and handles selection mode states
 * by showing a checkbox if selection UI is active.
 *
 * @param ocrState The state containing the full list of scanned/found items.
 * @param multiSelectionListState The state managing which items are currently selected.
 * @param onSuggestionSelectionChanged Callback triggered when an item is tapped or checked while in selection mode.
 * @param onSuggestionClicked Callback triggered when an item is tapped while NOT in selection mode.
 * @param displayUnits The unit format (e.g. metric or imperial) to display the distance.
 */
internal class SuggestionRowItem(
    private val ocrState: OcrScannerState,
    private val multiSelectionListState: OcrViewModel.MultiSelectionListState,
    private val onSuggestionSelectionChanged: (W3WSuggestion) -> Unit,
    private val onSuggestionClicked: (W3WSuggestion) -> Unit,
    private val displayUnits: DisplayUnits
) {

    /**
     * Renders a single address row item within a [LazyItemScope].
     *
     * Conditionally renders a [Checkbox] if the user is currently in selection mode, and wraps
     * the entire row in a [clickable] modifier routing taps based on the current mode.
     *
     * @param index The index of the item within the lazy list.
     */
    @Composable
    operator fun LazyItemScope.invoke(
        index: Int
    ) {
        // The index must be a valid position in foundItems, since the item is read directly by
        // position during composition.
        val item = ocrState.foundItems[index]
        val threeWordAddress = item.w3wAddress.words
        // The checked state comes from membership in selectedItems, so it follows whatever
        // equality the selected item type defines.
        val isSelected = multiSelectionListState.selectedItems.contains(item)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Either select mode routes taps to selection toggling instead of the click
                    // callback. Keep this condition in sync with the checkbox check below so tap
                    // behaviour matches what is shown.
                    if (!multiSelectionListState.isSelectModeEnabled && !multiSelectionListState.isSelectAllModeEnabled) {
                        onSuggestionClicked(item)
                    } else {
                        onSuggestionSelectionChanged(item)
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The checkbox appears only in a selection mode. It calls the same toggle callback as
            // a row tap, so both gestures change selection identically.
            if (multiSelectionListState.isSelectModeEnabled || multiSelectionListState.isSelectAllModeEnabled) {
                Checkbox(
                    modifier = Modifier.padding(start = 8.dp)
                        .testTagIfDebugOrBeta(W3WTestTags.Ocr.resultRadio(index)),
                    checked = isSelected,
                    onCheckedChange = {
                        onSuggestionSelectionChanged(item)
                    }
                )
            }
            // weight(1f) gives the address the width left after the optional checkbox. Null fade
            // specs mean only placement changes animate. Distance is rounded to whole kilometres,
            // so 2.6 becomes 3, and a missing distance stays null. The divider is hidden only on
            // the last found item.
            ElneviaAddressListItem(
                w3wAddress = threeWordAddress,
                modifier = Modifier
                    .testTagIfDebugOrBeta(W3WTestTags.Ocr.resultRow(index))
                    .weight(1f)
                    .animateItem(fadeInSpec = null, fadeOutSpec = null),
                nearestPlace = item.w3wAddress.nearestPlace,
                distanceToFocus = item.distanceToFocus?.km()?.roundToInt(),
                isLand = item.w3wAddress.country.isLand(),
                unit = displayUnits,
                textStyles = ElneviaAddressListItemDefaults.defaultTextStyles(),
                colors = ElneviaAddressListItemDefaults.defaultColors(),
                showDividerLine = ocrState.foundItems.lastIndex != index
            )
        }
    }
}
