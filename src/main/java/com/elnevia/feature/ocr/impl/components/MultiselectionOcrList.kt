/*
 * Shows the suggestions found by the OCR scanner as a vertical list, with two filter chips above
 * it that switch row taps between opening a suggestion and toggling its selection, and an action
 * bar below it once anything is selected. The composable keeps no selection state of its own. It
 * reads OcrScannerState.foundItems and the view model's MultiSelectionListState on each
 * recomposition and reports every tap through its callbacks, so checkboxes, chips and the action
 * bar change only after the caller updates that state. Three previews at the end render it with
 * one selected item, two selected items and no selection.
 */
package com.elnevia.feature.ocr.impl.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.core.types.domain.isLand
import com.elnevia.core.types.geometry.m
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.components.ElneviaAddressListItem
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.design.library.ui.models.DistanceSeparators
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.ocr.impl.OcrViewModel
import com.elnevia.feature.ocr.impl.R
import com.elnevia.ocr.components.ui.OcrScannerState
import com.elnevia.templates.ui.chips.ChipButton
import com.elnevia.templates.ui.chips.ChipButtonDefaults
import com.elnevia.templates.ui.testtags.W3WTestTags

/**
 * Stateless list screen: the two toggle callbacks receive the negation of the current flag, for
 * example toggleSelectMode(true) when select mode is off. Selection behaviour is on whenever
 * either isSelectModeEnabled or isSelectAllModeEnabled is true, and this function never changes
 * one flag because the other changed. distanceSeparators falls back to ',' and '.' when null.
 */
@Composable
internal fun MultiSelectionOcrList(
    modifier: Modifier = Modifier,
    ocrState: OcrScannerState,
    displayUnits: DisplayUnits,
    distanceSeparators: DistanceSeparators? = null,
    multiSelectionListState: OcrViewModel.MultiSelectionListState,
    onSuggestionClicked: (W3WSuggestion) -> Unit,
    onSuggestionSelectionChanged: (W3WSuggestion) -> Unit,
    onSavedClicked: () -> Unit,
    onShareClicked: () -> Unit,
    onMapClicked: () -> Unit,
    toggleSelectAllMode: (Boolean) -> Unit,
    toggleSelectMode: (Boolean) -> Unit
) {
    // The scroll state is remembered across recompositions and handed to the LazyColumn below, so
    // the effect that follows can scroll that same list.
    val listState = rememberLazyListState()
    // The effect is keyed on the item count, not the list, so it restarts only when the size
    // changes. Going from 3 to 4 items scrolls, but swapping one item for another at the same size
    // does not. Dropping to 0 restarts it, but the guard then skips the scroll.
    LaunchedEffect(ocrState.foundItems.size) {
        if (ocrState.foundItems.isNotEmpty()) {
            // Animates back to the first row so a change in result count brings the head of the
            // list into view.
            listState.animateScrollToItem(0)
        }
    }
    // The outer column fills the width, and the LazyColumn inside takes weight(1f). The list
    // therefore absorbs all spare height and pushes the chips to the top and the action bar to the
    // bottom.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainerLowest),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // filter chips to toggle select mode and select all mode
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Select-mode chip. The border is dropped while selected because the
            // secondaryContainer fill then shows the state. While unselected, the transparent
            // container needs the 1dp outline to be visible.
            FilterChip(
                selected = multiSelectionListState.isSelectModeEnabled,
                onClick = {
                    toggleSelectMode(!multiSelectionListState.isSelectModeEnabled)
                },
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Color.Transparent,
                    labelColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    selectedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                ),
                label = {
                    Text(text = stringResource(id = R.string.ocr_multiselect_selectMode))
                },
                border = if (multiSelectionListState.isSelectModeEnabled) null else BorderStroke(
                    1.dp,
                    MaterialTheme.colorScheme.outlineVariant
                ),
                modifier = Modifier.w3wTestTag("ocr.selectAll")
            )
            // Fixed 8dp gap keeps the two centred chips apart.
            Spacer(modifier = Modifier.width(8.dp))
            // Select-all chip, built the same way as the select-mode chip but bound to
            // isSelectAllModeEnabled. Turning it on also shows checkboxes and routes row taps to
            // selection, exactly as select mode does.
            FilterChip(
                selected = multiSelectionListState.isSelectAllModeEnabled,
                onClick = {
                    toggleSelectAllMode(!multiSelectionListState.isSelectAllModeEnabled)
                },
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Color.Transparent,
                    labelColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    selectedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                ),
                label = {
                    Text(text = stringResource(id = R.string.ocr_multiselect_selectAllMode))
                },
                border = if (multiSelectionListState.isSelectAllModeEnabled) null else BorderStroke(
                    1.dp,
                    MaterialTheme.colorScheme.outlineVariant
                )
            )
        }
        // weight(1f) is the Column-scope modifier that lets the list fill the height left over
        // after the chip row and the action bar.
        LazyColumn(
            modifier = Modifier
                .w3wTestTag("ocr.resultsList")
                .fillMaxWidth()
                .weight(1f),
            state = listState
        ) {
            // Rows are keyed by the address words, which lets animateItem follow a row when it
            // moves. Lazy list keys must be unique, so two found items with the same words string
            // cannot be shown together.
            items(
                count = ocrState.foundItems.count(),
                key = { index -> ocrState.foundItems[index].w3wAddress.words }
            ) { idx ->
                val item = ocrState.foundItems[idx]
                // Only the words string goes to the list item as its address. Nearest place and
                // country are passed separately below.
                val address = item.w3wAddress.words
                // Membership is a linear contains over selectedItems, so it depends on
                // W3WSuggestion equality, and the cost grows with the selection size for every
                // row.
                val isSelectedItem = multiSelectionListState.selectedItems.contains(item)
                val clickableModifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Plain mode (both flags false) opens the suggestion. Any selection mode
                        // toggles it instead, so the same tap means different things depending on
                        // the chips.
                        if (!multiSelectionListState.isSelectModeEnabled && !multiSelectionListState.isSelectAllModeEnabled) {
                            onSuggestionClicked(item)
                        } else {
                            // This is the same callback the checkbox uses, so tapping anywhere on
                            // the row and tapping the box give identical results.
                            onSuggestionSelectionChanged(item)
                        }
                    }
                Row(
                    modifier = clickableModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This condition matches the click routing above, so a checkbox is visible
                    // exactly when a row tap toggles selection.
                    if (multiSelectionListState.isSelectModeEnabled || multiSelectionListState.isSelectAllModeEnabled) {
                        // The test tag carries the row index rather than the address, so tags
                        // shift when items are added at or above a row.
                        Checkbox(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .w3wTestTag(W3WTestTags.Ocr.resultRadio(idx)),
                            checked = isSelectedItem,
                            onCheckedChange = {
                                onSuggestionSelectionChanged(item)
                            }
                        )
                    }
                    // A null distanceToFocus yields a null distanceMeters. The divider is hidden
                    // only on the last row: with two items, idx 0 shows it and idx 1 does not.
                    // weight(1f) lets the item fill the row width left after the optional
                    // checkbox. animateItem has both fades disabled, so only position changes
                    // animate.
                    ElneviaAddressListItem(
                        w3wAddress = address,
                        nearestPlace = item.w3wAddress.nearestPlace,
                        isLocationSupported = item.w3wAddress.country.isLand(),
                        distanceMeters = item.distanceToFocus?.m(),
                        displayUnits = displayUnits,
                        distanceSeparators = distanceSeparators ?: DistanceSeparators(',', '.'),
                        showButtonAccessory = false,
                        showDivider = ocrState.foundItems.lastIndex != idx,
                        modifier = Modifier
                            .w3wTestTag(W3WTestTags.Ocr.resultRow(idx))
                            .weight(1f)
                            .animateItem(fadeInSpec = null, fadeOutSpec = null) // Animates item position changes in the list
                    )
                }
            }
        }
        // The action bar depends only on a non-empty selection, not on the mode flags. A caller
        // that leaves items selected after turning both chips off still sees the bar.
        AnimatedVisibility(
            visible = multiSelectionListState.selectedItems.isNotEmpty()
        ) {
            Column(
                modifier = Modifier
            ) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.surfaceContainerLow,
                )
                // selected count followed by a horizontally scrollable row of actions
                Row(
                    modifier = Modifier.padding(
                        start = 22.dp,
                    ),
                    horizontalArrangement = Arrangement.spacedBy(22.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Builds the label as a bold count, a space, then the localized text. With two
                    // items selected this is "2" in bold followed by " " and the
                    // ocr_w3wa_selected_number string.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(multiSelectionListState.selectedItems.size.toString())
                            }
                            append(" ")
                            append(
                                stringResource(
                                    id = R.string.ocr_w3wa_selected_number
                                )
                            )
                        },
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                    )
                    // The action row takes the width left after the count text and is 72dp high.
                    // Arrangement.End pushes the chips to the trailing edge when they fit, and the
                    // row scrolls horizontally when they do not.
                    LazyRow(
                        modifier = Modifier
                            .weight(1f)
                            .height(72.dp)
                            .background(MaterialTheme.colorScheme.surfaceContainerLowest),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Save chip. The same localized string fills both slots of ResourceString,
                        // and zero elevation in both states keeps it flat against the bar.
                        item {
                            ChipButton(
                                resourceString = ChipButtonDefaults.ResourceString(
                                    stringResource(R.string.ocr_saveButton),
                                    stringResource(R.string.ocr_saveButton)
                                ),
                                layoutConfig = ChipButtonDefaults.defaultLayoutConfig(
                                    icon = rememberVectorPainter(Icons.Filled.StarBorder),
                                    elevation = ButtonDefaults.buttonElevation(
                                        defaultElevation = 0.dp,
                                        disabledElevation = 0.dp
                                    ),
                                ),
                                textStyles = ChipButtonDefaults.defaultTextStyles(
                                    textStyle = MaterialTheme.typography.labelLarge
                                ),
                                colors = ChipButtonDefaults.defaultColors(
                                    buttonColor = ButtonDefaults.buttonColors(
                                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                                        contentColor = MaterialTheme.colorScheme.onSecondaryContainer
                                    )
                                ),
                                onClick = { onSavedClicked() }
                            )
                        }
                        // This item is always emitted but has content only when exactly one item
                        // is selected. The 4dp gap before the share chip therefore exists only
                        // while that chip is shown.
                        item {
                            if (multiSelectionListState.selectedItems.size == 1) {
                                Spacer(modifier = Modifier.width(4.dp))
                            }
                        }
                        // Share appears only for a single selection. On enter, the width expands
                        // over 300ms while the fade waits 150ms and then runs 150ms, so space
                        // opens before the chip shows. On exit, it fades over 150ms while
                        // shrinking over 300ms, so it disappears before the space closes.
                        item {
                            AnimatedVisibility(
                                visible = multiSelectionListState.selectedItems.size == 1,
                                enter = fadeIn(animationSpec = tween(150, 150)) + expandHorizontally(
                                    animationSpec = tween(300)
                                ),
                                exit = fadeOut(animationSpec = tween(150)) + shrinkHorizontally(
                                    animationSpec = tween(300, 0)
                                )
                            ) {
                                // The share chip uses the same styling recipe as save and map;
                                // only the string, icon and callback differ.
                                ChipButton(
                                    resourceString = ChipButtonDefaults.ResourceString(
                                        stringResource(R.string.ocr_shareButton),
                                        stringResource(R.string.ocr_shareButton)
                                    ),
                                    layoutConfig = ChipButtonDefaults.defaultLayoutConfig(
                                        icon = rememberVectorPainter(Icons.Filled.Share),
                                        elevation = ButtonDefaults.buttonElevation(
                                            defaultElevation = 0.dp,
                                            disabledElevation = 0.dp
                                        ),
                                    ),
                                    textStyles = ChipButtonDefaults.defaultTextStyles(
                                        textStyle = MaterialTheme.typography.labelLarge
                                    ),
                                    colors = ChipButtonDefaults.defaultColors(
                                        buttonColor = ButtonDefaults.buttonColors(
                                            containerColor = MaterialTheme.colorScheme.secondaryContainer,
                                            contentColor = MaterialTheme.colorScheme.onSecondaryContainer
                                        )
                                    ),
                                    onClick = { onShareClicked() }
                                )
                            }
                        }
                        // Unconditional gap between the share-or-save chip and the map chip.
                        item {
                            Spacer(modifier = Modifier.width(4.dp))
                        }
                        // Map chip. Like save, it is shown for any non-empty selection size, for
                        // example both 1 and 5.
                        item {
                            ChipButton(
                                resourceString = ChipButtonDefaults.ResourceString(
                                    stringResource(R.string.ocr_mapButton),
                                    stringResource(R.string.ocr_mapButton)
                                ),
                                layoutConfig = ChipButtonDefaults.defaultLayoutConfig(
                                    icon = rememberVectorPainter(Icons.Outlined.Map),
                                    elevation = ButtonDefaults.buttonElevation(
                                        defaultElevation = 0.dp,
                                        disabledElevation = 0.dp
                                    ),
                                ),
                                textStyles = ChipButtonDefaults.defaultTextStyles(
                                    textStyle = MaterialTheme.typography.labelLarge
                                ),
                                colors = ChipButtonDefaults.defaultColors(
                                    buttonColor = ButtonDefaults.buttonColors(
                                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                                        contentColor = MaterialTheme.colorScheme.onSecondaryContainer
                                    )
                                ),
                                onClick = { onMapClicked() }
                            )
                        }
                        // Trailing 4dp spacer keeps the map chip off the bar's end edge.
                        item {
                            Spacer(modifier = Modifier.width(4.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview with one found item that is also selected in select mode. It shows a checked checkbox, a
 * count of 1 and the share chip.
 */
@PreviewLightDark
@Composable
fun MultiSelectionOcrListMultiSelectionEnabledPreview() {
    // Sample suggestion with a null distanceToFocus, so the list item receives a null
    // distanceMeters.
    val item = W3WSuggestion(
        w3wAddress = W3WAddress(
            "filled.count.soap",
            null,
            null,
            W3WRFC5646Language.EN_GB,
            W3WCountry("GB"),
            "London"
        ),
        rank = 1,
        distanceToFocus = null
    )
    // W3WTheme supplies the MaterialTheme colors the composable reads, and the Scaffold padding is
    // passed in as the modifier.
    W3WTheme {
        Scaffold { paddingValues ->
            MultiSelectionOcrList(
                modifier = Modifier.padding(paddingValues),
                ocrState = OcrScannerState(
                    foundItems = listOf(item)
                ),
                displayUnits = DisplayUnits.SYSTEM,
                multiSelectionListState = OcrViewModel.MultiSelectionListState(
                    selectedItems = listOf(item),
                    isSelectModeEnabled = true
                ),

                onSuggestionClicked = {},
                onSuggestionSelectionChanged = { _ -> },
                onSavedClicked = {},
                onShareClicked = {},
                onMapClicked = {},
                toggleSelectAllMode = {},
                toggleSelectMode = {}
            )
        }
    }
}

/**
 * Preview with two found items, both selected. The count reads 2 and the share chip stays hidden
 * because the selection size is not 1.
 */
@PreviewLightDark
@Composable
fun MultiSelectionOcrListMultiSelectionEnabledMultipleItemsPreview() {
    // First of two suggestions. The distinct words strings give the two rows different lazy list
    // keys.
    val item = W3WSuggestion(
        w3wAddress = W3WAddress(
            "filled.count.soap",
            null,
            null,
            W3WRFC5646Language.EN_GB,
            W3WCountry("GB"),
            "London"
        ),
        rank = 1,
        distanceToFocus = null
    )
    // Second suggestion, with a rank of 2 and different words so both rows can coexist in the
    // list.
    val item2 = W3WSuggestion(
        w3wAddress = W3WAddress(
            "index.home.raft",
            null,
            null,
            W3WRFC5646Language.EN_GB,
            W3WCountry("GB"),
            "London"
        ),
        rank = 2,
        distanceToFocus = null
    )
    // Same theme and scaffold wrapping as the single-item preview.
    W3WTheme {
        Scaffold { paddingValues ->
            MultiSelectionOcrList(
                modifier = Modifier.padding(paddingValues),
                ocrState = OcrScannerState(
                    foundItems = listOf(item, item2)
                ),
                displayUnits = DisplayUnits.SYSTEM,
                multiSelectionListState = OcrViewModel.MultiSelectionListState(
                    selectedItems = listOf(item, item2),
                    isSelectModeEnabled = true
                ),

                onSuggestionClicked = {},
                onSuggestionSelectionChanged = { _ -> },
                onSavedClicked = {},
                onShareClicked = {},
                onMapClicked = {},
                toggleSelectAllMode = {},
                toggleSelectMode = {}
            )
        }
    }
}

/**
 * Preview with no selection and both modes off. No checkboxes and no action bar appear, and row
 * taps go to onSuggestionClicked.
 */
@PreviewLightDark
@Composable
fun MultiSelectionOcrListMultiSelectionDisabledPreview() {
    // Single sample suggestion, identical to the one used in the first preview.
    val item = W3WSuggestion(
        w3wAddress = W3WAddress(
            "filled.count.soap",
            null,
            null,
            W3WRFC5646Language.EN_GB,
            W3WCountry("GB"),
            "London"
        ),
        rank = 1,
        distanceToFocus = null
    )
    // Same theme and scaffold wrapping; the empty selectedItems keeps the AnimatedVisibility bar
    // hidden.
    W3WTheme {
        Scaffold { paddingValues ->
            MultiSelectionOcrList(
                modifier = Modifier.padding(paddingValues),
                ocrState = OcrScannerState(
                    foundItems = listOf(item)
                ),
                displayUnits = DisplayUnits.SYSTEM,
                multiSelectionListState = OcrViewModel.MultiSelectionListState(
                    selectedItems = emptyList(),
                    isSelectModeEnabled = false
                ),
                onSuggestionClicked = {},
                onSuggestionSelectionChanged = { _ -> },
                onSavedClicked = {},
                onShareClicked = {},
                onMapClicked = {},
                toggleSelectAllMode = {},
                toggleSelectMode = {}
            )
        }
    }
}
