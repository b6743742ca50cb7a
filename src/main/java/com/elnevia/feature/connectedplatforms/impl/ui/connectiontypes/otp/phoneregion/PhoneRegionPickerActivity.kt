/*
 * Hosts a screen for picking a phone region and hands the chosen PhoneRegion back to whoever
 * launched it as an activity result. A caller builds the launch intent with createIntent, which
 * can carry a region to mark as already selected. onCreate passes that region to the view model
 * and renders PhoneRegionScreen from the view model's state flow. Typing, activating search and
 * selecting a region are routed to the view model or the activity, and a selection finishes the
 * activity with RESULT_OK and the region as a Serializable extra that the caller reads back with
 * getSelectedRegion. The previews at the end feed hand-built PhoneRegionState values from
 * getSampleRegions into the two composables.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import dagger.hilt.android.AndroidEntryPoint
import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion.PhoneRegionPickerViewModel.PhoneRegionState
import com.fenrera.resources.R

/**
 * Activity for selecting a phone region.
 */
@AndroidEntryPoint
class PhoneRegionPickerActivity : Hilt_PhoneRegionPickerActivity() {

    private val viewModel: PhoneRegionPickerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentWithTheme {
            // collectAsState re-reads the view model's state flow, so every new state value
            // recomposes the screen with the latest list, query and search flag.
            val uiState = viewModel.state.collectAsState().value
            
            // Back finishes without calling setResult, so the caller receives no region; only
            // onRegionSelected produces a result.
            PhoneRegionScreen(
                state = uiState,
                onRegionSelected = { region -> finishWithResult(region) },
                onBackPressed = { finish() },
                onSearchRegions = { query -> viewModel.searchRegions(query) },
                onActivateSearch = { viewModel.activateSearch() },
            )
        }

        // Apply pre-selected region if provided
        val preSelectedRegion = getPreSelectedRegion(intent)
        // Runs on every onCreate, including recreation, because the launch intent keeps its extra;
        // if no region was passed this is a no-op.
        preSelectedRegion?.let { viewModel.setSelectedRegion(it) }
    }

    /**
     * Ends the picker with the chosen region; the extra key is private, so callers must use
     * getSelectedRegion to read it.
     */
    private fun finishWithResult(phoneRegion: PhoneRegion) {
        val resultIntent = Intent().apply {
            putExtra(EXTRA_SELECTED_REGION, phoneRegion)
        }
        // The result is set before finish so it is already in place when the activity closes.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        /**
         * Both keys are private, so the intent contract is only reachable through createIntent,
         * getSelectedRegion and getPreSelectedRegion.
         */
        private const val EXTRA_SELECTED_REGION = "extra_selected_region"
        private const val EXTRA_PRE_SELECTED_REGION = "extra_pre_selected_region"

        /**
         * Creates an intent to launch the phone region picker.
         */
        fun createIntent(context: Context, preSelectedRegion: PhoneRegion? = null): Intent {
            // When preSelectedRegion is null no extra is written, and getPreSelectedRegion later
            // returns null for this intent.
            return Intent(context, PhoneRegionPickerActivity::class.java).apply {
                preSelectedRegion?.let { putExtra(EXTRA_PRE_SELECTED_REGION, it) }
            }
        }

        /**
         * Extracts the selected region from the result intent.
         */
        fun getSelectedRegion(intent: Intent): PhoneRegion? {
            // The as? cast yields null rather than throwing when the extra is absent or holds
            // another type, as happens when the user backs out.
            return intent.getSerializableExtra(EXTRA_SELECTED_REGION) as? PhoneRegion
        }

        /**
         * Extracts the pre-selected region from the launch intent.
         */
        fun getPreSelectedRegion(intent: Intent): PhoneRegion? {
            // Read by onCreate on the intent that started this activity.
            return intent.getSerializableExtra(EXTRA_PRE_SELECTED_REGION) as? PhoneRegion
        }
    }
}

/**
 * Stateless: everything it shows comes from the passed PhoneRegionState, and every user action
 * leaves through a callback, so tests can drive it with a hand-built state.
 */
@VisibleForTesting
@Composable
internal fun PhoneRegionScreen(
    state: PhoneRegionPickerViewModel.PhoneRegionState,
    onRegionSelected: (PhoneRegion) -> Unit,
    onBackPressed: () -> Unit,
    onSearchRegions: (String) -> Unit,
    onActivateSearch: () -> Unit
) {

    // The controller can be null, which is why the search action calls hide through a safe call.
    @Suppress("DEPRECATION")
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the same requester stays attached to the search field across recompositions.
    val focusRequester = remember { FocusRequester() }

    // Keyed on the flag, so it reruns only when search mode turns on or off; focus is requested
    // only when turning on, after the search field with this requester has entered the
    // composition.
    LaunchedEffect(state.isSearchActive) {
        if (state.isSearchActive) {
            focusRequester.requestFocus()
        }
    }

    // The top bar switches on isSearchActive: in search mode each keystroke is sent to
    // onSearchRegions, and the IME search action resends the current query and hides the keyboard.
    // contentWindowInsets is zeroed here, and the list applies navigation bar padding itself.
    Scaffold(
        topBar = {
            if (state.isSearchActive) {
                // Search Mode Header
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
                            keyboardOptions = KeyboardOptions.Default.copy(
                                imeAction = ImeAction.Search
                            ),
                            keyboardActions = KeyboardActions(
                                onSearch = {
                                    onSearchRegions(state.searchQuery)
                                    keyboardController?.hide()
                                }
                            ),
                            singleLine = true,
                            decorationBox = { innerTextField ->
                                if (state.searchQuery.isEmpty()) {
                                    // Drawn only while the query is empty, and before
                                    // innerTextField, so the hint sits under the cursor and
                                    // disappears on the first typed character.
                                    Text(
                                        text = stringResource(R.string.connected_platforms_region_search_title),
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
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(R.string.backBtnContentDescription)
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
                // Normal Header
                TopAppBar(
                    title = { Text(stringResource(R.string.connected_platforms_region_title)) },
                    navigationIcon = {
                        IconButton(onClick = { onBackPressed() }) {
                            // This button calls onBackPressed, which in the activity finishes with
                            // no result.
                            Icon(
                                Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = stringResource(R.string.backBtnContentDescription)
                            )
                        }
                    },
                    actions = {
                        IconButton(onClick = { onActivateSearch() }) {
                            // Only flips search mode through onActivateSearch; the field gets
                            // focus afterwards through the LaunchedEffect keyed on isSearchActive.
                            Icon(
                                Icons.Default.Search,
                                contentDescription = stringResource(R.string.connected_platforms_region_search_title)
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
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        content = { paddingValues ->
            PhoneRegionContent(
                state = state,
                onRegionSelected = onRegionSelected,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            )
        }
    )
}

/**
 * Renders the region list for a given state, scrolling to the selected region and marking it, or
 * shows a single empty item when there are no regions.
 */
@Composable
internal fun PhoneRegionContent(
    state: PhoneRegionPickerViewModel.PhoneRegionState,
    onRegionSelected: (PhoneRegion) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the scroll position survives recomposition and can be moved by the effect
    // below.
    val listState = rememberLazyListState()

    // Scroll to selected item when regions are loaded
    LaunchedEffect(state.availableRegions, state.selectedRegion) {
        // Rerun whenever the list or the selection changes, for example after each search.
        // Matching is by region code, so a selected region whose other fields differ still
        // matches; with the sample list and a GB selection the index is 2 and the list scrolls to
        // item 2.
        state.selectedRegion?.let { selectedRegion ->
            val selectedRegionIndex = state.availableRegions.indexOfFirst {
                it.region == selectedRegion.region
            }
            // indexOfFirst gives -1 when the selection is not in the current, possibly filtered,
            // list, and then the scroll position is left unchanged.
            if (selectedRegionIndex >= 0) {
                listState.scrollToItem(selectedRegionIndex)
            }
        }
    }

    // One list serves both the empty and the filled case, so listState stays attached whichever
    // branch is shown.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        state = listState
    ) {
        // An empty list, such as a search with no matches, still yields one item so the column is
        // never blank.
        if (state.availableRegions.isEmpty()) {
            item {
                PhoneRegionPickerEmpty()
            }
        } else {
            // The region code is the item key, so codes in availableRegions must be distinct,
            // since LazyColumn rejects duplicate keys. Selection is also compared by code, so US
            // and CA, which share +1, are never both highlighted.
            items(
                items = state.availableRegions,
                key = { it.region }
            ) { region ->
                PhoneRegionPickerItem(
                    region = region,
                    isSelected = state.selectedRegion?.region == region.region,
                    onRegionSelected = { onRegionSelected(region) }
                )
            }
        }
    }
}

/**
 * Preview of the full sample list with nothing selected, so the scroll effect does nothing.
 */
@Preview(showBackground = true, name = "Phone Region Content - Default")
@Composable
private fun PhoneRegionContentPreview() {
    W3WTheme {
        PhoneRegionContent(
            state = PhoneRegionState(
                availableRegions = getSampleRegions()
            ),
            onRegionSelected = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Preview with US, the first sample, selected, which highlights index 0 without any scroll.
 */
@Preview(showBackground = true, name = "Phone Region Content - With Selection")
@Composable
private fun PhoneRegionContentPreviewWithSelection() {
    W3WTheme {
        PhoneRegionContent(
            state = PhoneRegionState(
                availableRegions = getSampleRegions(),
                selectedRegion = getSampleRegions().first()
            ),
            onRegionSelected = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Preview of the empty branch, showing only the empty item.
 */
@Preview(showBackground = true, name = "Phone Region Content - Empty")
@Composable
private fun PhoneRegionContentPreviewEmpty() {
    W3WTheme {
        PhoneRegionContent(
            state = PhoneRegionState(
                availableRegions = emptyList(),
            ),
            onRegionSelected = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Preview of the full screen in title mode with no selection.
 */
@Preview(showBackground = true, name = "Phone Region Screen - With Selection")
@Composable
private fun PhoneRegionScreenPreviewDefault() {
    W3WTheme {
        PhoneRegionScreen(
            state = PhoneRegionState(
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
 * Preview of the full screen with US selected.
 */
@Preview(showBackground = true, name = "Phone Region Screen - With Selection")
@Composable
private fun PhoneRegionScreenPreviewWithSelection() {
    W3WTheme {
        PhoneRegionScreen(
            state = PhoneRegionState(
                availableRegions = getSampleRegions(),
                selectedRegion = getSampleRegions().first()
            ),
            onRegionSelected = {},
            onBackPressed = {},
            onSearchRegions = {},
            onActivateSearch = {}
        )
    }
}

/**
 * The filter keeps the two sample names starting with U, United States and United Kingdom.
 * isSearchActive is not set here, so the title bar is shown rather than the search field.
 */
@Preview(showBackground = true, name = "Phone Region Screen - Search Results")
@Composable
private fun PhoneRegionScreenPreviewSearchResults() {
    W3WTheme {
        PhoneRegionScreen(
            state = PhoneRegionState(
                availableRegions = getSampleRegions().filter { it.displayName.startsWith("U") },
                searchQuery = "U"
            ),
            onRegionSelected = {},
            onBackPressed = {},
            onSearchRegions = {},
            onActivateSearch = {}
        )
    }
}

/**
 * No sample name starts with O, so the list is empty and the screen shows the empty item.
 */
@Preview(showBackground = true, name = "Phone Region Screen - Empty Search")
@Composable
private fun PhoneRegionScreenPreviewEmptySearch() {
    W3WTheme {
        PhoneRegionScreen(
            state = PhoneRegionState(
                availableRegions = getSampleRegions().filter { it.displayName.startsWith("O") },
                searchQuery = "O"
            ),
            onRegionSelected = {},
            onBackPressed = {},
            onSearchRegions = {},
            onActivateSearch = {}
        )
    }
}

/**
 * Ten fixed regions used only by the previews. Their codes are unique, as the list keys require,
 * while US and CA share +1 to exercise matching by region rather than by calling code.
 */
internal fun getSampleRegions(): List<PhoneRegion> {
    return listOf(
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
}
