/*
 * Provides two overloads of a search input row built on the Material 3 SearchBar. Both keep the
 * bar collapsed, so only the input field shows and any results are drawn by other code. The first
 * overload takes a query, an optional reference, a SearchMode and a forceFocus flag. It stacks a
 * reference strip above the bar, and it requests focus and the software keyboard each time
 * forceFocus becomes true. The second overload fills the inputField slot, requests focus once when
 * it first composes, and picks its trailing button from the query and OCR availability. Neither
 * overload stores the query: the caller passes the text in and receives every edit through a
 * callback, so the field changes only when the caller supplies a new query. Previews render each
 * overload with empty, short, long and focused inputs.
 */
package com.elnevia.feature.search.phone.impl.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.elnevia.feature.search.phone.impl.R
import com.elnevia.feature.search.phone.impl.ui.SearchMode
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.core.ui.R as CoreR
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.feature.search.phone.impl.R.drawable as W3WDrawableR
import com.elnevia.design.library.ui.theme.W3WTheme

/**
 * The first overload, for text search. The back and clear actions are handed straight to the
 * caller. Focus can be forced from outside through forceFocus.
 */
@Composable
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
internal fun SearchBarRow(
    query: String,
    reference: String? = null,
    searchMode: SearchMode,
    forceFocus: Boolean = false,
    onQueryChange: (String) -> Unit,
    onBack: () -> Unit,
    onClear: () -> Unit,
) {
    // The FocusRequester is remembered, so the same instance stays attached to the SearchBar
    // across recompositions and the effect at the bottom can reach it.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // The keyboard controller is nullable, so every call on it uses a safe call and is skipped
    // when no controller is provided.
    val keyboard = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        // The reference strip needs all three conditions at once. For example, query "a.b.c" in
        // Text mode with a null reference shows no strip, and an empty query never shows one.
        if (query.isNotEmpty() && searchMode == SearchMode.Text && reference != null) {
            // Only the top corners are rounded and the bottom ones are 0 dp, so the strip meets
            // the bar below it without a gap in the outline.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                ),
                color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.9f)
            ) {
                // The centred FlowRow places the single Text in the middle of the strip's width.
                FlowRow(
                    modifier = Modifier.padding(top = 6.dp),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = buildAnnotatedString {
                            // The "/// " prefix and the reference use separate spans built from
                            // the same bodyMedium style, so they differ only in colour. The outer
                            // style and colour apply only where a span sets nothing.
                            withStyle(MaterialTheme.typography.bodyMedium.toSpanStyle().copy(color = MaterialTheme.colorScheme.onSurface)) {
                                append("/// ")
                            }
                            withStyle(MaterialTheme.typography.bodyMedium.toSpanStyle().copy(color = Grey25)) {
                                append(reference)
                            }
                        },
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                        modifier = Modifier.padding(bottom = 16.dp)
                    )
                }
            }
        }

        // With active fixed to false and an empty onActiveChange, the bar never expands, which is
        // why its content lambda is empty. The keyboard's search action clears focus and hides the
        // keyboard rather than calling back to the caller. The top corners become 0 dp whenever
        // the query is non-empty and reference is non-null; otherwise all four corners are 8 dp.
        SearchBar(
            query = query,
            onQueryChange = onQueryChange,
            onSearch = {
                focusManager.clearFocus()
                keyboard?.hide()
            },
            active = false,
            onActiveChange = {},
            trailingIcon = {
                if (query.isEmpty()) {
                    // An empty query shows the scan icon in the trailing slot. As soon as the
                    // query has any character, this slot switches to the clear button.
                    IconButton(onClick = {}) {
                        Icon(
                            painter = painterResource(R.drawable.ic_w3w_scan),
                            contentDescription = stringResource(R.string.acc_search_scan),
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }
                } else {
                    // onClear is passed through unchanged and the row does not empty the text
                    // itself. The caller must reset the query it feeds back in, or the text stays.
                    IconButton(onClick = onClear) {
                        Icon(
                            imageVector = Icons.Default.Clear,
                            contentDescription = stringResource(R.string.acc_clear_search_history),
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
            },
            leadingIcon = {
                IconButton(onClick = onBack) {
                    // The auto-mirrored arrow flips in right-to-left layouts, so the back
                    // affordance points the correct way there.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = stringResource(R.string.back)
                    )
                }
            },
            shape = RoundedCornerShape(
                topStart = if (query.isNotEmpty() && reference != null) 0.dp else 8.dp,
                topEnd = if (query.isNotEmpty() && reference != null) 0.dp else 8.dp,
                bottomStart = 8.dp,
                bottomEnd = 8.dp
            ),
            placeholder = {
                Text(
                    text = stringResource(R.string.search_bar_placeholder_short),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
        ) {
        }
    }

    // Keyed on forceFocus, this effect restarts only when the flag's value changes. Changing it to
    // false does nothing. Changing it back to true requests focus and shows the keyboard again,
    // while recompositions with the same value do not repeat the request.
    LaunchedEffect(forceFocus) {
        if (forceFocus) {
            focusRequester.requestFocus()
            keyboard?.show()
        }
    }
}

@Composable
@UiModePreviews
private fun EmptySearchBarPreview() {
    MaterialTheme {
        Surface {
            SearchBarRow(
                query = "",
                searchMode = SearchMode.Text,
                forceFocus = false,
                onQueryChange = {},
                onBack = {},
                onClear = {},
            )
        }
    }
}

@Composable
@UiModePreviews
private fun ShortFilledSearchBarPreview() {
    MaterialTheme {
        Surface {
            SearchBarRow(
                query = "filled.count.soap",
                searchMode = SearchMode.Text,
                forceFocus = false,
                onQueryChange = {},
                onBack = {},
                onClear = {},
            )
        }
    }
}

@Composable
@UiModePreviews
private fun LongFilledSearchBarPreview() {
    MaterialTheme {
        Surface {
            SearchBarRow(
                query = "filled.count.soap.filled.count.soap.filled.count.soap.filled.count.soap",
                searchMode = SearchMode.Text,
                forceFocus = false,
                onQueryChange = {},
                onBack = {},
                onClear = {},
            )
        }
    }
}

/**
 * forceFocus true exercises the effect, which requests focus and the keyboard once this preview
 * composes.
 */
@Composable
@UiModePreviews
private fun FocusedSearchBarPreview() {
    MaterialTheme {
        Surface {
            SearchBarRow(
                query = "",
                searchMode = SearchMode.Text,
                forceFocus = true,
                onQueryChange = {},
                onBack = {},
                onClear = {},
            )
        }
    }
}

/**
 * The second overload, an input-field-only search bar with a close button on the leading side.
 * mode is nullable and defaults to Text. isOcrAvailable defaults to true.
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
    // Keyed on Unit, focus is requested once each time this composable enters the composition, and
    // never again on later recompositions.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // The caller's modifier is applied first, then full width and the test tag. Zero window insets
    // stop the bar from adding system-bar padding of its own.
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
                // expanded false with an empty onExpandedChange keeps the bar collapsed. onSearch
                // is empty, so the keyboard's search action leaves focus and the keyboard as they
                // are. The surrounding provider sets LocalTextStyle to bodyLarge for everything
                // composed inside it.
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
                            // The leading close button uses the same icon as the clear button, but
                            // it has its own description and test tag and calls onCloseClicked
                            // instead of changing the text.
                            Icon(
                                imageVector = Icons.Filled.Close,
                                contentDescription = stringResource(CoreR.string.actionClose)
                            )
                        }
                    },
                    trailingIcon = {
                        when {
                            // when takes the first matching branch. Any text shows the clear
                            // button. An empty query shows the OCR button only under the next
                            // condition. If neither branch matches, the trailing slot is left
                            // empty.
                            query.isNotEmpty() -> {
                                // Clearing here is done by sending an empty string through
                                // onQueryChanged, so the caller's normal query handling also
                                // covers the clear action.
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
                            // For example, with an empty query, isOcrAvailable true and mode null,
                            // null is not Scan, so the OCR button shows. With mode Scan, or
                            // isOcrAvailable false, the slot stays empty.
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

/**
 * isOcrAvailable already defaults to true, so this preview gets the same inputs as the empty
 * preview.
 */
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
