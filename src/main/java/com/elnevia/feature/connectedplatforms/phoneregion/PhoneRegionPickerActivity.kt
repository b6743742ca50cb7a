/*
 * Renders a phone-region picker in Compose: a screen composable that switches its top bar between
 * a titled bar and an inline search field, and a list composable that shows regions and marks the
 * selected one with a check. Every value shown comes from PhoneRegionState. Taps, text edits and
 * search activation are only reported through callbacks, so nothing on screen changes until the
 * caller supplies a new state. The list scrolls to the selected region whenever the region list or
 * the selection changes. The preview functions render default, selected, filtered and empty states
 * from a fixed sample list.
 */
package com.elnevia.feature.connectedplatforms.phoneregion

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.connectedplatforms.model.PhoneRegion
import com.fenrera.resources.R

/**
 * UI for whatsapp version of country code picker screen.
 */
@Composable
internal fun WhatsAppPhoneRegionScreen(
    state: PhoneRegionPickerViewModel.PhoneRegionState,
    onRegionSelected: (PhoneRegion) -> Unit,
    onBackPressed: () -> Unit,
    onSearchRegions: (String) -> Unit,
    onActivateSearch: () -> Unit
) {
    // Read during composition because it is a composition local; it can be null, which is why the
    // search action hides the keyboard with a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the same requester survives recompositions; it is attached to the search field
    // only while search mode is active.
    val focusRequester = remember { FocusRequester() }

    // Keyed on the flag, so the effect runs again only when search mode turns on or off. It runs
    // after composition, when the search field, and the requester attached to it, is already in
    // place, so focus moves to the field as search opens.
    LaunchedEffect(state.isSearchActive) {
        if (state.isSearchActive) {
            focusRequester.requestFocus()
        }
    }

    // contentWindowInsets is zeroed, so paddingValues holds only the top bar's height and no
    // system-bar insets; the list adds navigation-bar padding itself.
    Scaffold(
        topBar = {
            if (state.isSearchActive) {
                // Search-mode bar: the field shows state.searchQuery and forwards each edit to
                // onSearchRegions, so typing shows up only after the caller updates the query.
                // Pressing the IME search key sends the current query again and then hides the
                // keyboard. The leading Search icon is decorative and not clickable.
                TopAppBar(
                    title = {
                        BasicTextField(
                            value = state.searchQuery,
                            onValueChange = { onSearchRegions(it) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp, vertical = 8.dp)
                                .focusRequester(focusRequester),
                            textStyle = MaterialTheme.typography.bodyLarge.copy(
                                color = MaterialTheme.colorScheme.onSecondaryContainer
                            ),
                            singleLine = true,
                            keyboardOptions = KeyboardOptions.Default.copy(
                                imeAction = ImeAction.Search
                            ),
                            keyboardActions = KeyboardActions(
                                onSearch = {
                                    onSearchRegions(state.searchQuery)
                                    keyboardController?.hide()
                                }
                            ),
                            decorationBox = { innerTextField ->
                                if (state.searchQuery.isEmpty()) {
                                    // Placeholder, drawn only while the query is empty;
                                    // innerTextField is still drawn after it, so the cursor stays
                                    // visible over the hint.
                                    Text(
                                        text = stringResource(id = R.string.connected_platforms_region_search_title),
                                        style = MaterialTheme.typography.bodyLarge,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant
                                    )
                                }
                                innerTextField()
                            }
                        )
                    },
                    navigationIcon = {
                        Icon(
                            imageVector = Icons.Default.Search,
                            contentDescription = null
                        )
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                        navigationIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                        titleContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                        actionIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    )
                )
            } else {
                // Normal bar: the back button calls onBackPressed, and the search action calls
                // onActivateSearch, which is expected to set isSearchActive and swap in the search
                // bar above.
                TopAppBar(
                    title = {
                        Text(text = stringResource(id = R.string.connected_platforms_region_title))
                    },
                    navigationIcon = {
                        IconButton(onClick = { onBackPressed() }) {
                            Icon(
                                imageVector = Icons.Default.ArrowBack,
                                contentDescription = null
                            )
                        }
                    },
                    actions = {
                        IconButton(onClick = { onActivateSearch() }) {
                            Icon(
                                imageVector = Icons.Default.Search,
                                contentDescription = null
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                        navigationIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                        titleContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                        actionIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    )
                )
            }
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { paddingValues ->
        WhatsAppPhoneRegionContent(
            state = state,
            onRegionSelected = onRegionSelected,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        )
    }
}

/**
 * UI for whatsapp version of country code picker screen content.
 */
@Composable
fun WhatsAppPhoneRegionContent(
    state: PhoneRegionPickerViewModel.PhoneRegionState,
    onRegionSelected: (PhoneRegion) -> Unit,
    modifier: Modifier = Modifier
) {
    // Held here rather than in the state, so the scroll position resets whenever this composable
    // leaves the composition.
    val lazyListState = rememberLazyListState()

    // Keyed on both the list and the selection, so it runs again after a filter changes the list
    // as well as after a new pick.
    LaunchedEffect(state.availableRegions, state.selectedRegion) {
        state.selectedRegion?.let { selectedRegion ->
            val selectedIndex = state.availableRegions.indexOfFirst { it.region == selectedRegion.region }
            // Matching uses the region code, not object equality, so a selected region still
            // matches an equal-coded entry that is a different instance. indexOfFirst returns -1
            // when a search has filtered the selection out, and then no scroll happens. Example:
            // with selection "GB" in the full sample list the index is 2; in the US/GB filtered
            // list it is 1.
            if (selectedIndex >= 0) {
                lazyListState.scrollToItem(selectedIndex)
            }
        }
    }

    // navigationBarsPadding keeps the last rows above the system navigation bar, since the
    // Scaffold passes no insets.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        state = lazyListState
    ) {
        // An empty list, whether from no data or a search with no match, shows a single "no
        // results" row instead of items.
        if (state.availableRegions.isEmpty()) {
            item {
                Text(
                    text = stringResource(id = R.string.connected_platforms_region_no_results),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        } else {
            // The region code is the item key, so codes must be unique within availableRegions:
            // LazyColumn rejects duplicate keys. Keys also keep each row's identity when a filter
            // reorders the list.
            items(
                state.availableRegions,
                key = { it.region }
            ) { region ->
                val isSelected = region.region == state.selectedRegion?.region
                // The whole row is the click target; padding is applied after clickable, so the
                // padded area is inside the touch and ripple bounds.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onRegionSelected(region) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) lets the name take all width left over by the check icon, so long
                    // names wrap instead of pushing the icon off screen.
                    Text(
                        text = region.displayName,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // Compared by region code, so at most one row shows the check, given unique
                    // codes.
                    if (isSelected) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null
                        )
                    }
                }
            }
        }
    }
}

/**
 * List alone with no selection, so no row is checked and no scroll happens.
 */
@Preview(showBackground = true)
@Composable
private fun WhatsAppPhoneRegionContentPreview() {
    W3WTheme {
        WhatsAppPhoneRegionContent(
            state = PhoneRegionPickerViewModel.PhoneRegionState(
                availableRegions = getSampleRegions()
            ),
            onRegionSelected = {}
        )
    }
}

/**
 * Selects index 2 ("GB"). getSampleRegions builds a new list on each call, which is harmless here
 * because matching uses the region code.
 */
@Preview(showBackground = true)
@Composable
private fun WhatsAppPhoneRegionContentPreviewWithSelection() {
    W3WTheme {
        WhatsAppPhoneRegionContent(
            state = PhoneRegionPickerViewModel.PhoneRegionState(
                availableRegions = getSampleRegions(),
                selectedRegion = getSampleRegions()[2]
            ),
            onRegionSelected = {}
        )
    }
}

/**
 * An empty list renders only the "no results" row.
 */
@Preview(showBackground = true)
@Composable
private fun WhatsAppPhoneRegionContentPreviewEmpty() {
    W3WTheme {
        WhatsAppPhoneRegionContent(
            state = PhoneRegionPickerViewModel.PhoneRegionState(
                availableRegions = emptyList()
            ),
            onRegionSelected = {}
        )
    }
}

/**
 * Full screen with search off, showing the titled bar with back and search buttons.
 */
@Preview(showBackground = true)
@Composable
private fun WhatsAppPhoneRegionScreenPreviewDefault() {
    W3WTheme {
        WhatsAppPhoneRegionScreen(
            state = PhoneRegionPickerViewModel.PhoneRegionState(
                availableRegions = getSampleRegions()
            ),
            onRegionSelected = {},
            onBackPressed = {},
            onSearchRegions = {},
            onActivateSearch = {}
        )
    }
}

/**
 * Full screen with "GB" checked; the list scrolls so that row is the first visible item.
 */
@Preview(showBackground = true)
@Composable
private fun WhatsAppPhoneRegionScreenPreviewWithSelection() {
    W3WTheme {
        WhatsAppPhoneRegionScreen(
            state = PhoneRegionPickerViewModel.PhoneRegionState(
                availableRegions = getSampleRegions(),
                selectedRegion = getSampleRegions()[2]
            ),
            onRegionSelected = {},
            onBackPressed = {},
            onSearchRegions = {},
            onActivateSearch = {}
        )
    }
}

/**
 * Search mode with the list filtered to US and GB and the query "United". The callbacks are
 * no-ops, so text typed into the preview does not appear.
 */
@Preview(showBackground = true)
@Composable
private fun WhatsAppPhoneRegionScreenPreviewSearchResults() {
    W3WTheme {
        WhatsAppPhoneRegionScreen(
            state = PhoneRegionPickerViewModel.PhoneRegionState(
                availableRegions = getSampleRegions().filter { it.region == "US" || it.region == "GB" },
                searchQuery = "United",
                isSearchActive = true
            ),
            onRegionSelected = {},
            onBackPressed = {},
            onSearchRegions = {},
            onActivateSearch = {}
        )
    }
}

/**
 * Search mode with a query that matches nothing: the search bar above the "no results" row.
 */
@Preview(showBackground = true)
@Composable
private fun WhatsAppPhoneRegionScreenPreviewEmptySearch() {
    W3WTheme {
        WhatsAppPhoneRegionScreen(
            state = PhoneRegionPickerViewModel.PhoneRegionState(
                availableRegions = emptyList(),
                searchQuery = "xyz",
                isSearchActive = true
            ),
            onRegionSelected = {},
            onBackPressed = {},
            onSearchRegions = {},
            onActivateSearch = {}
        )
    }
}

/**
 * Provides sample phone regions for testing and preview purposes
 */
internal fun getSampleRegions(): List<PhoneRegion> = listOf(
    PhoneRegion("US", "United States", "+1", "🇺🇸"),
    PhoneRegion("CA", "Canada", "+1", "🇨🇦"),
    PhoneRegion("GB", "United Kingdom", "+44", "🇬🇧"),
    PhoneRegion("DE", "Germany", "+49", "🇩🇪"),
    PhoneRegion("FR", "France", "+33", "🇫🇷"),
    PhoneRegion("JP", "Japan", "+81", "🇯🇵"),
    PhoneRegion("AU", "Australia (Australia huge for test)", "+61", "🇦🇺"),
    PhoneRegion("BR", "Brazil", "+55", "🇧🇷"),
    PhoneRegion("IN", "India", "+91", "🇮🇳"),
    PhoneRegion("ZA", "South Africa", "+27", "🇿🇦")
)
