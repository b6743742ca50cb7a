package com.elnevia.feature.search.phone.impl.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.elnevia.core.ui.R as CoreR
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.R.drawable as W3WDrawableR
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.search.phone.impl.ui.SearchMode

/**
 * Stateless: the caller owns the query and must feed each onQueryChanged value back in as query,
 * or typed text and the clear button have no visible effect.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SearchBarRow(
    query: String,
    modifier: Modifier = Modifier,
    mode: SearchMode? = SearchMode.Text,
    isOcrAvailable: Boolean = true,
    onQueryChanged: (String) -> Unit,
    onOcrClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested only once when the row enters composition, not on every
    // recomposition. By the time the effect runs, the requester is already attached to the input
    // field below.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // With expanded fixed to false and no content, the bar never opens a results panel and acts
    // only as a styled input row. The zero insets keep it from adding system-bar padding.
    SearchBar(
        modifier = modifier
            .fillMaxWidth()
            .w3wTestTag("searchPhone.searchBar"),
        colors = SearchBarDefaults.colors(
            containerColor = MaterialTheme.colorScheme.inverseOnSurface
        ),
        windowInsets = WindowInsets(0, 0, 0, 0),
        inputField = {
            CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.bodyLarge) {
                // The IME search action and expand requests are ignored. The query reaches the
                // caller only through onQueryChanged.
                SearchBarDefaults.InputField(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                        .focusRequester(focusRequester)
                        .w3wTestTag("searchPhone.searchInput"),
                    query = query,
                    onQueryChange = onQueryChanged,
                    onSearch = { },
                    expanded = false,
                    onExpandedChange = { },
                    placeholder = {
                        Text(text = stringResource(CoreR.string.searchHint))
                    },
                    leadingIcon = {
                        IconButton(
                            onClick = onCloseClicked,
                            modifier = Modifier.w3wTestTag("searchPhone.closeButton")
                        ) {
                            // Same glyph as the clear button but a different description, so
                            // screen readers tell closing the search apart from clearing the text.
                            Icon(
                                imageVector = Icons.Filled.Close,
                                contentDescription = stringResource(CoreR.string.actionClose)
                            )
                        }
                    },
                    trailingIcon = {
                        when {
                            // Order matters: any non-empty query shows the clear button and hides
                            // the OCR button, even when OCR is available.
                            query.isNotEmpty() -> {
                                // Clearing sends an empty string through the same callback as
                                // typing, so the caller needs no separate clear handler.
                                IconButton(
                                    onClick = { onQueryChanged("") },
                                    modifier = Modifier.w3wTestTag("searchPhone.clearButton")
                                ) {
                                    Icon(
                                        imageVector = Icons.Filled.Close,
                                        contentDescription = stringResource(CoreR.string.actionClear)
                                    )
                                }
                            }
                            // Reached only with an empty query. A null mode is not Scan, so the
                            // OCR button still shows.
                            isOcrAvailable && mode != SearchMode.Scan -> {
                                IconButton(
                                    onClick = onOcrClicked,
                                    modifier = Modifier.w3wTestTag("searchPhone.ocrButton")
                                ) {
                                    Icon(
                                        painter = painterResource(W3WDrawableR.ic_ocr),
                                        contentDescription = stringResource(CoreR.string.shortcutHowOcrTitle)
                                    )
                                }
                            }
                        }
                    },
                    colors = SearchBarDefaults.inputFieldColors(
                        focusedTextColor = MaterialTheme.colorScheme.onSurface,
                        unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
                        cursorColor = MaterialTheme.colorScheme.primary,
                        focusedPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        unfocusedPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                    )
                )
            }
        },
        expanded = false,
        onExpandedChange = {},
    ) {
    }
}

@Preview
@Composable
private fun SearchBarRowEmptyPreview() {
    W3WTheme {
        SearchBarRow(
            query = "",
            onQueryChanged = {},
            onOcrClicked = {},
            onCloseClicked = {}
        )
    }
}

@Preview
@Composable
private fun SearchBarRowWithQueryPreview() {
    W3WTheme {
        // A non-empty query shows the clear button in place of the OCR button.
        SearchBarRow(
            query = "filled.count.soap",
            onQueryChanged = {},
            onOcrClicked = {},
            onCloseClicked = {}
        )
    }
}

@Preview
@Composable
private fun SearchBarRowWithLongQueryPreview() {
    W3WTheme {
        SearchBarRow(
            query = "prime.pastel.assertively.palace",
            onQueryChanged = {},
            onOcrClicked = {},
            onCloseClicked = {}
        )
    }
}

@Preview
@Composable
private fun SearchBarRowOcrPreview() {
    W3WTheme {
        SearchBarRow(
            query = "",
            isOcrAvailable = true,
            onQueryChanged = {},
            onOcrClicked = {},
            onCloseClicked = {}
        )
    }
}
