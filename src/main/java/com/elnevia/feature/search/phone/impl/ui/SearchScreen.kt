/*
 * Renders the phone search screen and connects it to SearchViewModel. SearchScreen collects the
 * view model's state, sends user actions back through onAction, and handles one-off effects:
 * returning a result, closing, opening OCR or settings, and asking for camera permission.
 * SearchContent draws only from SearchState and its callbacks, so the previews can drive it with
 * fixed states. Its list shows sections in a fixed order: suggestion, no-results banner, tips,
 * history, results with their clipped-country controls, then saved locations. A chosen location
 * leaves the screen as the Activity result, either built by toIntent or passed on unchanged from
 * the OCR activity.
 */
package com.elnevia.feature.search.phone.impl.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.feature.search.phone.impl.R
import com.elnevia.feature.search.phone.impl.ui.component.NoResultsBanner
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.core.app.ActivityOptionsCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.elnevia.core.data.util.IntentUtils
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.core.ui.modifier.w3wTestTagsAsResourceId
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.ocr.api.OcrActivityProvider
import com.elnevia.feature.search.phone.impl.ui.component.SearchBarRow
import com.elnevia.feature.search.phone.impl.ui.component.searchResultList
import com.elnevia.feature.search.phone.impl.ui.component.SearchTipsSection
import com.elnevia.feature.search.phone.impl.ui.component.W3WSuggestion
import com.elnevia.feature.settings.api.SettingsDestination
import com.elnevia.feature.settings.api.SettingsProvider

/**
 * Lazy list item content showing [NoResultsBanner].
 */
@Composable
private fun LazyItemScope.NoResultsBannerItem() {
    NoResultsBanner()
}

/**
 * Draws a 20 dp close icon tinted onSurface, labelled for accessibility with the clear-history
 * string.
 */
@Composable
private fun ClearSearchHistoryIcon() {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.acc_clear_search_history),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

/**
 * Draws a 20 dp tune icon tinted onSurfaceVariant, labelled for accessibility with the
 * search-setting string.
 */
@Composable
private fun SearchSettingIcon() {
    Icon(
        imageVector = Icons.Filled.Tune,
        contentDescription = stringResource(R.string.search_setting),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Preview
@Composable
private fun SearchContentEmptyPreview() {
    SearchContent(
        state = SearchState(),
        onAction = {}
    )
}

@Preview
@Composable
private fun SearchContentNoResultsPreview() {
    SearchContent(
        state = SearchState(showNoResults = true),
        onAction = {}
    )
}

/**
 * Sets only isLoading. SearchContent reads no isLoading field, so this preview draws whatever the
 * other default state fields produce.
 */
@Preview
@Composable
private fun SearchContentErrorPreview() {
    SearchContent(
        state = SearchState(isLoading = true),
        onAction = {}
    )
}

@Preview
@Composable
private fun SearchContentResultsPreview() {
    // Builds the address with the words and nearest place given by position, and the country code
    // and coordinates given by name.
    val addr = SearchResultUiModel.W3WAddress("filled.count.soap", "Oxford Street, London", countryCode = "GB", lat = 51.5, lng = -0.12)
    SearchContent(
        state = SearchState(historyItems = listOf(addr)),
        onAction = {}
    )
}

@Preview
@Composable
private fun SearchContentSingleAddressPreview() {
    val addr = SearchResultUiModel.W3WAddress("filled.count.soap", "Oxford Street, London", countryCode = "GB", lat = 51.5, lng = -0.12)
    // A non-null w3aSuggestion adds the suggestion row at the top of the list, above any other
    // section.
    SearchContent(
        state = SearchState(query = "filled count soap", w3aSuggestion = addr),
        onAction = {}
    )
}

@Preview
@Composable
private fun SearchContentManyAddressesPreview() {
    val last = SearchResultUiModel.W3WAddress("filled.count.soap", "Oxford Street, London", countryCode = "GB", lat = 51.5, lng = -0.12)
    // Five identical results appear below the suggestion row under the results header.
    val items = List(5) { SearchResultUiModel.W3WAddress("filled.count.soap", "London", countryCode = "GB", lat = 51.5, lng = -0.12) }
    SearchContent(
        state = SearchState(query = "filled count soap", w3aSuggestion = last, results = items),
        onAction = {}
    )
}

@Preview
@Composable
private fun SearchContentCountriesPreview() {
    val items = listOf(SearchResultUiModel.W3WAddress("filled.count.soap", "Oxford Street, London", countryCode = "GB", lat = 51.5, lng = -0.12))
    // The clipped-countries set is non-empty and the first result is a W3WAddress, so
    // getShowClippedCountries is true and both the key button and the toggle text appear.
    SearchContent(
        state = SearchState(showHistory = false, results = items, clippedCountries = setOf(W3WCountry("VN"))),
        onAction = {}
    )
}

/**
 * Stateful entry point that owns the view model, the OCR result launcher and the camera permission
 * state, and passes plain state and callbacks down to SearchContent.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun SearchScreen(
    ocrProvider: OcrActivityProvider,
    settingsProvider: SettingsProvider,
    viewModel: SearchViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The activity is nullable, so each setResult and finish call below is skipped when there is
    // no hosting activity.
    val activity = LocalActivity.current

    // Handles the OCR activity's result. The same Intent becomes this activity's result, and
    // search finishes, only when the result code is RESULT_OK, the data is non-null and its
    // SCAN_SEARCH_PARAM extra is true. Any other outcome leaves search open.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                if (data.getBooleanExtra("SCAN_SEARCH_PARAM", false)) {
                    activity?.setResult(Activity.RESULT_OK, data)
                    activity?.finish()
                }
            }
        }
    }

    // The permission callback sends OcrRequested again with the grant set to true, so the view
    // model can go on to open OCR. A denial shows a short toast and sends nothing.
    val cameraPermissionState = rememberPermissionState(
        permission = Manifest.permission.CAMERA,
        onPermissionResult = { isGranted ->
            if (isGranted) {
                viewModel.onAction(SearchAction.OcrRequested(isCameraPermissionGranted = true))
            } else {
                Toast.makeText(context, R.string.photos_not_authorized, Toast.LENGTH_SHORT).show()
            }
        }
    )

    // Sends Resume on every ON_RESUME, including the first display and each return from the OCR or
    // settings screens.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onAction(SearchAction.Resume)
    }

    // Maps each effect to a platform call. After handling, onConsumeEffect sends ConsumeEffect so
    // the view model can clear the effect it emitted.
    LaunchedEffectHandler(
        effectFlow = viewModel.effect,
        onEffect = { effect ->
            when (effect) {
                is SearchEffect.ReturnResult -> {
                    // The returned Intent is built by toIntent from the effect's data.
                    activity?.setResult(Activity.RESULT_OK, effect.data.toIntent())
                    activity?.finish()
                }

                SearchEffect.CloseWithoutResult -> activity?.finish()

                is SearchEffect.OpenOcr -> {
                    // The effect's focus coordinates, which may be null, become the OCR location.
                    // The result returns through the launcher above.
                    openOcrScreen(launcher, ocrProvider, context, focus = effect.focus)
                }

                SearchEffect.OpenClippedCountriesSettings ->
                    settingsProvider.open(context, SettingsDestination.SearchTerritories)

                is SearchEffect.RequestCameraPermission -> cameraPermissionState.launchPermissionRequest()
            }
        },
        onConsumeEffect = { viewModel.onAction(SearchAction.ConsumeEffect) }
    )

    // The permission status is read again on each recomposition, so OcrRequested from the search
    // bar carries the current grant.
    SearchContent(
        state = state,
        onAction = { viewModel.onAction(it) },
        onBackPressed = { viewModel.onAction(SearchAction.CloseSearch) },
        onSearchSettingsPressed = { viewModel.onAction(SearchAction.OpenClippedCountriesSettings) },
        isCameraPermissionGranted = cameraPermissionState.status.isGranted
    )
}

/**
 * Launches OCR with triggeredFromSearch set to true and a slide-in-from-bottom animation. The
 * outcome is handled only by the launcher's result callback.
 */
private fun openOcrScreen(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    provider: OcrActivityProvider,
    context: Context,
    focus: W3WCoordinates?
) {
    launcher.launch(
        provider.createIntent(
            context = context,
            location = focus,
            triggeredFromSearch = true
        ),
        ActivityOptionsCompat.makeCustomAnimation(
            context,
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom_fast
        )
    )
}

/**
 * Draws the screen from state alone. The no-op defaults for back, settings and the false
 * permission flag let previews call it with just a state and onAction.
 */
@Composable
internal fun SearchContent(
    state: SearchState,
    onAction: (SearchAction) -> Unit,
    onBackPressed: () -> Unit = {},
    onSearchSettingsPressed: () -> Unit = {},
    isCameraPermissionGranted: Boolean = false
) {
    // Titles are resolved here because the LazyColumn builder is not a composable context, and
    // stringResource cannot be called inside it outside an item block.
    val recentTitle = stringResource(R.string.search_recent_title)
    val resultsTitle = stringResource(R.string.search_results_title)
    val savedLocationsTitle = stringResource(R.string.menu_saved_locations)

    // System back takes the same path as the search bar's close button. SearchScreen turns both
    // into CloseSearch.
    BackHandler(onBack = onBackPressed)

    // With zero content insets the Scaffold adds no system-bar padding. Instead the search bar
    // adds status-bar padding and the list adds navigation-bar padding, while imePadding keeps
    // everything above the keyboard.
    Scaffold(
        modifier = Modifier
            .w3wTestTagsAsResourceId()
            .imePadding(),
        contentWindowInsets = WindowInsets(0),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SearchBarRow(
                query = state.query,
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.surfaceContainerLowest
                    )
                    .statusBarsPadding(),
                mode = state.mode,
                isOcrAvailable = state.isOcrAvailable,
                onQueryChanged = { onAction(SearchAction.QueryChanged(it)) },
                onOcrClicked = { onAction(SearchAction.OcrRequested(isCameraPermissionGranted)) },
                onCloseClicked = onBackPressed
            )
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surface)
                    .navigationBarsPadding()
            ) {
                if (state.w3aSuggestion != null) {
                    item {
                        // Accepting sends SuggestionAccepted without data, so the view model uses
                        // its own stored suggestion. Searching instead replaces the query with the
                        // words prefixed by three slashes, for example "///filled.count.soap".
                        W3WSuggestion(
                            suggestion = state.w3aSuggestion.words,
                            onAccepted = {
                                onAction(SearchAction.SuggestionAccepted)
                            },
                            onSearched = {
                                onAction(
                                    SearchAction.QueryChanged("///" + state.w3aSuggestion.words)
                                )
                            }
                        )
                    }
                }
                if (state.showNoResults) {
                    item { NoResultsBannerItem() }
                }
                // Tips fill the list only when it would otherwise be empty of entries. For
                // example, with no results and no saved locations but showHistory true and two
                // history items, getShowTips is false and the history shows instead.
                if (getShowTips(state)) {
                    item { SearchTipsSection(scrollable = false, isOcrAvailable = state.isOcrAvailable) }
                }
                // History needs both the showHistory flag and at least one item. With a flag
                // alone, an empty header is not drawn.
                if (state.showHistory && state.historyItems.isNotEmpty()) {
                    // History and saved-location taps pass the item itself, while result taps
                    // below pass only the index, so the view model looks results up in its own
                    // list.
                    searchResultList(
                        items = state.historyItems,
                        onItemSelected = { _, item ->
                            onAction(
                                SearchAction.HistoryItemSelected(item)
                            )
                        },
                        displayUnits = state.displayMetric,
                        distanceSeparators = state.distanceSeparators,
                        headerTitle = recentTitle,
                        itemTestTag = "searchPhone.historyItem",
                        headerTrailingIcon = {
                            IconButton(
                                modifier = Modifier
                                    .size(32.dp)
                                    .w3wTestTag("searchPhone.clearHistoryButton"),
                                onClick = { onAction(SearchAction.ClearHistory) }
                            ) {
                                Icon(
                                    painterResource(R.drawable.ic_search_delete),
                                    "Clear",
                                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                    )
                }
                if (state.results.isNotEmpty()) {
                    searchResultList(
                        items = state.results,
                        onItemSelected = { index, _ ->
                            onAction(
                                SearchAction.SearchResultSelected(
                                    index = index,
                                )
                            )
                        },
                        displayUnits = state.displayMetric,
                        distanceSeparators = state.distanceSeparators,
                        headerTitle = resultsTitle,
                        headerTrailingIcon = if (getShowClippedCountries(state)) {
                            {
                                IconButton(
                                    modifier = Modifier
                                        .size(32.dp)
                                        .w3wTestTag("searchPhone.clippedCountriesSettingsButton"),
                                    onClick = onSearchSettingsPressed
                                ) {
                                    Icon(
                                        painterResource(R.drawable.ic_key),
                                        "Unlock",
                                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                                    )
                                }
                            }
                        } else {
                            null
                        }
                    )
                    // The toggle row sits after the results and uses the same condition as the key
                    // button. Its label flips with isClippedCountriesEnabled, and each tap sends
                    // ToggleClippedCountries.
                    if (getShowClippedCountries(state)) {
                        item {
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .w3wTestTag("searchPhone.clippedCountriesToggle")
                                    .clickable {
                                        onAction(SearchAction.ToggleClippedCountries)
                                    }
                                    .padding(16.dp),
                                text = if (state.isClippedCountriesEnabled) {
                                    stringResource(R.string.search_results_show)
                                } else {
                                    stringResource(R.string.search_results_hide)
                                },
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontWeight = FontWeight.SemiBold,
                                textDecoration = TextDecoration.Underline,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
                // Saved locations always come last, after history and results, and share the same
                // distance units and separators.
                if (state.savedLocationResults.isNotEmpty()) {
                    searchResultList(
                        items = state.savedLocationResults,
                        onItemSelected = { _, item ->
                            onAction(
                                SearchAction.SavedLocationSelected(item)
                            )
                        },
                        displayUnits = state.displayMetric,
                        distanceSeparators = state.distanceSeparators,
                        headerTitle = savedLocationsTitle
                    )
                }
            }
        }
    }
}

/**
 * True only when some countries are clipped and the first result is a W3WAddress. With empty
 * results, getOrNull returns null, the type check fails and the result is false. With one
 * W3WAddress result and clipped {VN}, it is true.
 */
private fun getShowClippedCountries(state: SearchState) =
    state.clippedCountries.isNotEmpty() && state.results.getOrNull(0) is SearchResultUiModel.W3WAddress

/**
 * True only when there are no results and no saved locations, and history is either hidden or
 * empty.
 */
private fun getShowTips(state: SearchState) =
    state.results.isEmpty() && state.savedLocationResults.isEmpty() && (!state.showHistory || state.historyItems.isEmpty())

/**
 * Creates a blank Intent and passes it, with the address coordinates, zoom level, words, saved
 * flag and nearest place, to IntentUtils.getIntentWithExtras. A null address language is sent as
 * "en".
 */
private fun SearchReturnData.toIntent() = Intent().apply {
    IntentUtils.getIntentWithExtras(
        this,
        address.lat,
        address.lng,
        zoomLevel,
        address.language ?: "en",
        address.words,
        isSavedLocation,
        address.nearestPlace
    )

    // The street flag and search term are added only for street searches. For other searches
    // neither extra is present in the Intent.
    if (isStreetSearch) {
        putExtra("EXTRA_STREET_SEARCH", true)
        putExtra("EXTRA_SEARCH_TERM", searchTerm)
    }
}

@PreviewLightDark
@Composable
private fun SearchContentPreview() {
    W3WTheme {
        SearchContent(SearchState(), onAction = {})
    }
}

@PreviewLightDark
@Composable
private fun SearchContentOrcAvailablePreview() {
    W3WTheme {
        // Text mode with OCR available passes isOcrAvailable both to the search bar and to the
        // tips section, which shows here because the list is otherwise empty.
        SearchContent(SearchState(mode = SearchMode.Text, isOcrAvailable = true), onAction = {})
    }
}

@PreviewLightDark
@Composable
private fun SearchContentResultPreview() {
    W3WTheme {
        SearchContent(
            SearchState(
                query = "filled.count.soap",
                results = List(5) {
                    // Uses positional arguments, so this call breaks or mislabels fields if the
                    // W3WAddress constructor's parameter order changes.
                    SearchResultUiModel.W3WAddress(
                        "filled.count.soap",
                        "London",
                        null,
                        "GB",
                        null,
                        51.50,
                        -0.12,
                        false,
                        null,
                        null,
                    )
                }
            ),
            onAction = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun SearchContentShowNoResultsPreview() {
    W3WTheme {
        SearchContent(SearchState(showNoResults = true), onAction = {})
    }
}

@PreviewLightDark
@Composable
private fun SearchContentHistoryPreview() {
    // Shows three identical history entries with showHistory set, so the recent header and its
    // clear-history button appear and tips are hidden.
    W3WTheme {
        SearchContent(
            SearchState(
                historyItems = listOf(
                    SearchResultUiModel.W3WAddress("filled.count.soap", "London", countryCode = "GB", lat = 51.5, lng = -0.12),
                    SearchResultUiModel.W3WAddress("filled.count.soap", "London", countryCode = "GB", lat = 51.5, lng = -0.12),
                    SearchResultUiModel.W3WAddress("filled.count.soap", "London", countryCode = "GB", lat = 51.5, lng = -0.12),
                ),
                showHistory = true
            ),
            onAction = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun SearchContentW3WSuggestionPreview() {
    W3WTheme {
        SearchContent(
            SearchState(w3aSuggestion = SearchResultUiModel.W3WAddress("straight.skill.back", null, countryCode = "GB", lat = 51.5, lng = -0.12)),
            onAction = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun SearchContentW3WSuggestionAndResultsPreview() {
    W3WTheme {
        // Pairs a suggestion with a result list, showing the suggestion row above the results
        // header.
        SearchContent(
            SearchState(
                w3aSuggestion = SearchResultUiModel.W3WAddress("straight.skill.back", null, countryCode = "GB", lat = 51.5, lng = -0.12),
                results = listOf(
                    SearchResultUiModel.W3WAddress(
                        "filled.count.soap",
                        "London",
                        null,
                        "GB",
                        null,
                        51.51,
                        -0.01,
                        false,
                        null,
                        null,
                    )
                )
            ),
            onAction = {}
        )
    }
}

/**
 * Three clipped countries and a first result that is a W3WAddress make getShowClippedCountries
 * true, so the key button and the toggle row both render.
 */
@PreviewLightDark
@Composable
private fun SearchContentClippedCountriesPreview() {
    W3WTheme {
        SearchContent(
            SearchState(
                results = listOf(
                    SearchResultUiModel.W3WAddress(
                        "filled.count.soap",
                        "London",
                        null,
                        "GB",
                        null,
                        51.51,
                        -0.01,
                        false,
                        null,
                        null,
                    )
                ),
                clippedCountries = setOf(
                    W3WCountry("ES"),
                    W3WCountry("IT"),
                    W3WCountry("PT"),
                ),
            ),
            onAction = {}
        )
    }
}
