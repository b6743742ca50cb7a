/*
 * Draws the OCR results screen as a column with a row of two mode chips on top, a scrollable list
 * of found suggestions, and an action bar that slides in at the bottom while anything is selected.
 * All state comes in through OcrScannerState and MultiSelectionListState, and every user action
 * goes out through a callback, so the composable keeps no selection state itself. A change in the
 * number of found items scrolls the list back to its first row. Three previews at the end render
 * it with one selected item, with two selected items, and with nothing selected.
 */
package com.elnevia.feature.ocr.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.core.ui.modifier.testTagIfDebugOrBeta
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.ocr.OcrViewModel.MultiSelectionListState
import com.elnevia.feature.ocr.R
import com.elnevia.ocr.components.ui.OcrScannerState

/**
 * Stateless composable: each chip and button only calls its callback, and the visible result
 * changes only once the caller passes in new state. displayUnits, onSuggestionClicked and
 * onSuggestionSelectionChanged are not used here; they are passed through to each
 * SuggestionListItem. The opt-in covers the animated vector painter used for the save button.
 */
@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
fun MultiSelectionOcrList(
    modifier: Modifier = Modifier,
    ocrState: OcrScannerState,
    displayUnits: DisplayUnits,
    multiSelectionListState: MultiSelectionListState,
    onSuggestionClicked: (W3WSuggestion) -> Unit,
    onSuggestionSelectionChanged: (W3WSuggestion) -> Unit,
    onSavedClicked: () -> Unit,
    onShareClicked: () -> Unit,
    onMapClicked: () -> Unit,
    toggleSelectAllMode: (Boolean) -> Unit,
    toggleSelectMode: (Boolean) -> Unit
) {
    // Held by rememberLazyListState and shared with the LazyColumn below, so the LaunchedEffect
    // can scroll the same list that is shown.
    val listState = rememberLazyListState()
    // Scroll back to the top whenever the number of found items changes
    LaunchedEffect(key1 = ocrState.foundItems.size) {
        // When the size drops to zero, for example from 3 to 0, the effect still restarts but
        // there is no row to scroll to, so it does nothing. A list that changes contents but keeps
        // its size, say two items replaced by two others, does not restart the effect and keeps
        // its scroll position.
        if (ocrState.foundItems.isNotEmpty()) {
            listState.animateScrollToItem(0)
        }
    }

    // The caller's modifier is applied first and then extended, so any size or padding the caller
    // sets is combined with full width and the lowest surface background.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainerLowest),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Chip row, centred horizontally, above the list.
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Selected state is read from multiSelectionListState.isSelectModeEnabled, and a click
            // passes its negation to toggleSelectMode. For example, false sends true, and the chip
            // looks selected only after the caller supplies state with the flag set.
            FilterChip(
                modifier = Modifier.testTagIfDebugOrBeta(tag = "ocr.selectAll"),
                selected = multiSelectionListState.isSelectModeEnabled,
                onClick = {
                    toggleSelectMode(!multiSelectionListState.isSelectModeEnabled)
                },
                label = {
                    Text(
                        stringResource(id = R.string.voice_action_select),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                },
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Color.Transparent,
                    labelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    selectedContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                ),
                border = if (!multiSelectionListState.isSelectModeEnabled) {
                    // The outline is drawn only while the chip is unselected. Once selected, the
                    // border is null and the surfaceContainerHigh container colour marks the state
                    // instead.
                    BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
                } else null
            )
            // 8 dp gap between the two chips.
            Spacer(modifier = Modifier.width(8.dp))
            // Works like the first chip but is bound to isSelectAllModeEnabled and
            // toggleSelectAllMode. Both flags are sent separately, so any link between select mode
            // and select-all mode is up to the caller.
            FilterChip(
                selected = multiSelectionListState.isSelectAllModeEnabled,
                onClick = {
                    toggleSelectAllMode(!multiSelectionListState.isSelectAllModeEnabled)
                },
                label = {
                    Text(
                        stringResource(id = R.string.ocr_select_all_cta),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                },
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Color.Transparent,
                    labelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    selectedContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                ),
                border = if (!multiSelectionListState.isSelectAllModeEnabled) {
                    // Same rule as the first chip: the outline shows only when unselected.
                    BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
                } else null
            )
        }

        // weight(1f) gives the list whatever height is left after the chip row and, when shown,
        // the action bar. This keeps the bar pinned below the list and lets the list scroll
        // instead of pushing the bar off screen.
        LazyColumn(
            modifier = Modifier.testTagIfDebugOrBeta(tag = "ocr.resultsList")
                .fillMaxWidth()
                .weight(1f),
            state = listState
        ) {
            // Each row is keyed by its three-word string. Compose lazy lists need unique keys, so
            // foundItems must not hold two suggestions with the same words. Keys also let Compose
            // keep a row's state when items are inserted above it.
            items(
                count = ocrState.foundItems.size,
                key = { index ->
                    ocrState.foundItems[index].w3wAddress.words
                },
            ) { index ->
                SuggestionListItem(
                    ocrState,
                    multiSelectionListState,
                    onSuggestionSelectionChanged,
                    onSuggestionClicked,
                    displayUnits,
                    index
                )
            }
        }

        // Visibility depends only on whether selectedItems is non-empty, not on
        // isSelectModeEnabled. The bar animates in when the first item is selected and out when
        // the last one is cleared.
        AnimatedVisibility(visible = multiSelectionListState.selectedItems.isNotEmpty()) {
            // Stacks a divider above the action row so the bar is visually separated from the
            // list.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 1 dp line in surfaceContainerLow along the top of the bar.
                HorizontalDivider(
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.surfaceContainerLow
                )

                // 22 dp start padding and 22 dp spacing between the count label and the button
                // row.
                Row(
                    modifier = Modifier.padding(start = 22.dp),
                    horizontalArrangement = Arrangement.spacedBy(22.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Selection counter: the count comes first in bold, then a space, then the
                    // localised label. With three selected items it reads as a bold "3" followed
                    // by the label text.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(fontWeight = FontWeight.Bold),
                            ) {
                                // Reads selectedItems.size on each recomposition, so the number
                                // follows the caller's list directly.
                                append("${multiSelectionListState.selectedItems.size}")
                            }
                            append(" ")
                            append(stringResource(id = R.string.ocr_w3wa_selected_number))
                        },
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )

                    // weight(1f) lets the button row take all width left of the counter.
                    // Arrangement.End pushes the buttons to the right edge, and the row scrolls
                    // sideways if they do not fit. The fixed 72 dp height sets the height of the
                    // whole bar.
                    LazyRow(
                        modifier = Modifier
                            .weight(1f)
                            .height(72.dp)
                            .background(MaterialTheme.colorScheme.surfaceContainerLowest),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Save button.
                        item {

                            // The painter is built from the animated vector drawable with atEnd
                            // fixed at false, so it is drawn in the drawable's start state.
                            val state = rememberAnimatedVectorPainter(
                                animatedImageVector = AnimatedImageVector.animatedVectorResource(
                                    id = R.drawable.ic_save_animated
                                ), atEnd = false
                            )

                            // Tertiary button that forwards a click to onSavedClicked. The icon
                            // has a null contentDescription because the button itself carries the
                            // save description.
                            W3WButton(
                                onClick = {
                                    onSavedClicked()
                                },
                                modifier = Modifier.wrapContentHeight(),
                                content = {
                                    Icon(
                                        modifier = Modifier.size(32.dp),
                                        painter = state,
                                        contentDescription = null,
                                    )
                                },
                                contentDescription = stringResource(id = R.string.cd_ocr_save_action_button),
                                type = ButtonType.Tertiary
                            )
                        }

                        // Count-based call-to-action button.
                        item {
                            // The count picks the plural form and is also passed as the format
                            // argument. For example, 1 selects the singular form and 3 selects the
                            // plural form with 3 inserted.
                            val text = pluralStringResource(
                                id = R.plurals.multiselection_cta,
                                count = multiSelectionListState.selectedItems.size,
                                multiSelectionListState.selectedItems.size
                            )

                            // Measures the rendered width of the plural text in titleSmall at the
                            // current density, so the button's minimum width can be chosen below.
                            val width = getTextWidth(
                                text = text,
                                style = MaterialTheme.typography.titleSmall,
                                density = LocalDensity.current
                            )

                            // The same plural text is used as both the visible label and the
                            // accessibility description.
                            W3WButton(
                                contentDescription = text,
                                modifier = Modifier.wrapContentHeight(),
                                onClick = { },
                                content = {
                                    Text(
                                        text = text,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.titleSmall.copy(
                                            textGeometricTransform = TextGeometricTransform(
                                                scaleX = 1f
                                            )
                                        )
                                    )
                                },
                                type = ButtonType.Tertiary,
                                minWidth = if (width > ButtonMinWidth.InLanguage.value) ButtonMinWidth.Free else ButtonMinWidth.InLanguage,
                            )
                        }

                        // Share button: the same share string is both its accessibility
                        // description and its visible label, and a click is forwarded to
                        // onShareClicked.
                        item {
                            W3WButton(
                                contentDescription = stringResource(id = R.string.cta_share),
                                modifier = Modifier.wrapContentHeight(),
                                onClick = {
                                    onShareClicked()
                                },
                                content = {
                                    Text(
                                        text = stringResource(id = R.string.cta_share),
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.titleSmall,
                                    )
                                },
                                type = ButtonType.Tertiary
                            )
                        }

                        // 24 dp gap between the share button and the map button.
                        item {
                            Spacer(modifier = Modifier.width(24.dp))
                        }

                        // Map button, using a different button type and the Square minimum width.
                        item {
                            W3WButton(
                                contentDescription = stringResource(id = R.string.map),
                                modifier = Modifier.wrapContentHeight(),
                                onClick = {
                                    onMapClicked()
                                },
                                content = {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_map),
                                        contentDescription = stringResource(id = R.string.map),
                                        tint = MaterialTheme.colorScheme.onSurface,
                                        modifier = Modifier.size(24.dp)
                                    )
                                },
                                type = ButtonType.AlternativeV2L,
                                minWidth = ButtonMinWidth.Square
                            )
                        }

                        // Trailing 24 dp spacer, so the map button does not sit flush against the
                        // right edge of the row.
                        item {
                            Spacer(modifier = Modifier.width(24.dp))
                        }

                    }

                }
            }
        }
    }
}

/**
 * Preview with select mode on and the single found item selected. The action bar is visible and
 * shows a count of 1, which also drives the singular plural form.
 */
@Preview
@Composable
fun MultiSelectionOcrListMultiSelectionEnabledPreview() {
    // Sample suggestion shared by foundItems and selectedItems, so the one row in the list is also
    // the selected one.
    val sampleSuggestion = W3WSuggestion(
        W3WAddress(
            "example.first.place",
            null,
            null,
            W3WRFC5646Language.EN_GB,
            W3WCountry("GB"),
            "London"
        ),
        1,
        null
    )

    // The theme is needed so the MaterialTheme colours and typography read by the component
    // resolve to the app's palette.
    W3WTheme {
        // The Scaffold's inner padding is applied to a full-size Box, so the list is laid out in a
        // bounded area like on a real screen.
        Scaffold { padding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // Processing is false and detectedText is empty; foundItems and selectedItems each
                // hold the one sample.
                MultiSelectionOcrList(
                    modifier = Modifier.fillMaxWidth(),
                    ocrState = OcrScannerState(
                        processing = false,
                        detectedText = "",
                        foundItems = listOf(sampleSuggestion)
                    ),
                    multiSelectionListState = MultiSelectionListState(
                        selectedItems = listOf(sampleSuggestion),
                        isSelectModeEnabled = true,
                        isSelectAllModeEnabled = false
                    ),
                    onSuggestionClicked = {},
                    onSuggestionSelectionChanged = {},
                    onSavedClicked = {},
                    onShareClicked = {},
                    onMapClicked = {},
                    toggleSelectAllMode = {},
                    toggleSelectMode = {},
                    displayUnits = DisplayUnits.MILES
                )
            }
        }
    }
}

/**
 * Preview with two found items, both selected. It checks the counter and the plural text for a
 * count of 2.
 */
@Preview
@Composable
fun MultiSelectionOcrListMultiSelectionEnabledMultipleItemsPreview() {
    // The two samples differ in their word strings, which keeps the LazyColumn keys unique.
    val sampleSuggestion1 = W3WSuggestion(
        W3WAddress(
            "example.first.place",
            null,
            null,
            W3WRFC5646Language.EN_GB,
            W3WCountry("GB"),
            "London"
        ),
        1,
        null
    )

    // Second sample, also with London as its nearest place.
    val sampleSuggestion2 = W3WSuggestion(
        W3WAddress(
            "example.second.place",
            null,
            null,
            W3WRFC5646Language.EN_GB,
            W3WCountry("GB"),
            "London"
        ),
        2,
        null
    )

    // Same theme and Scaffold wrapper as the other previews.
    W3WTheme {
        Scaffold { padding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // Both samples appear in foundItems and in selectedItems, with select-all mode off
                // even though every item is selected.
                MultiSelectionOcrList(
                    modifier = Modifier.fillMaxWidth(),
                    ocrState = OcrScannerState(
                        processing = false,
                        detectedText = "",
                        foundItems = listOf(sampleSuggestion1, sampleSuggestion2)
                    ),
                    multiSelectionListState = MultiSelectionListState(
                        selectedItems = listOf(sampleSuggestion1, sampleSuggestion2),
                        isSelectModeEnabled = true,
                        isSelectAllModeEnabled = false
                    ),
                    onSuggestionClicked = {},
                    onSuggestionSelectionChanged = {},
                    onSavedClicked = {},
                    onShareClicked = {},
                    onMapClicked = {},
                    toggleSelectAllMode = {},
                    toggleSelectMode = {},
                    displayUnits = DisplayUnits.MILES
                )
            }
        }
    }
}

/**
 * Preview of the idle state: one found item, nothing selected and both modes off. Both chips are
 * drawn unselected with outlines, and the action bar stays hidden because selectedItems is empty.
 */
@Preview
@Composable
fun MultiSelectionOcrListMultiSelectionDisabledPreview() {
    // Same single sample as the first preview, used here only as a found item.
    val sampleSuggestion = W3WSuggestion(
        W3WAddress(
            "example.first.place",
            null,
            null,
            W3WRFC5646Language.EN_GB,
            W3WCountry("GB"),
            "London"
        ),
        1,
        null
    )

    // Same theme and Scaffold wrapper as the other previews.
    W3WTheme {
        // Inner padding is applied the same way as in the other previews.
        Scaffold { padding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // selectedItems is empty, which is the one condition that keeps the
                // AnimatedVisibility bar hidden.
                MultiSelectionOcrList(
                    modifier = Modifier.fillMaxWidth(),
                    ocrState = OcrScannerState(
                        processing = false,
                        detectedText = "",
                        foundItems = listOf(sampleSuggestion)
                    ),
                    multiSelectionListState = MultiSelectionListState(
                        selectedItems = emptyList(),
                        isSelectModeEnabled = false,
                        isSelectAllModeEnabled = false
                    ),
                    onSuggestionClicked = {},
                    onSuggestionSelectionChanged = {},
                    onSavedClicked = {},
                    onShareClicked = {},
                    onMapClicked = {},
                    toggleSelectAllMode = {},
                    toggleSelectMode = {},
                    displayUnits = DisplayUnits.MILES
                )
            }
        }
    }
}
