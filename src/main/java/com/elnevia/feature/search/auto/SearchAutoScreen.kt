/*
 * Drives an Android Auto search screen: it gets a view model through a Hilt entry point, redraws
 * whenever that view model's state emits, and pushes a map screen when it emits an open-map
 * effect. Typing and submitting both forward the text to the view model as the same change action.
 * Each redraw reuses one SearchTemplate builder and shows one of four things: a loading spinner,
 * query results, a keyboard tip, or up to six recent searches. Row taps only report back to the
 * view model, which decides what opens next.
 */
package com.elnevia.feature.search.auto

import com.fenrera.resources.R
import android.graphics.Color

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.car.app.model.SearchTemplate
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.elnevia.domain.model.RecentSearchItem
import com.elnevia.feature.locationdetail.auto.LocationMapScreen
import com.elnevia.feature.savedlists.auto.lists.SaveToListAutoScreen
import com.elnevia.feature.search.auto.di.SearchAutoEntryPoint
import com.elnevia.shared.auto.helpers.AutoTextFormatHelper
import com.elnevia.shared.auto.ui.ViewModelScreen

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import timber.log.Timber

class SearchAutoScreen(
    carContext: CarContext
) : ViewModelScreen(carContext) {

    companion object {
        /**
         * Caps only the recent-searches list, not query results; with ten recents, the first six
         * become rows.
         */
        private const val MAX_RESULTS = 6
    }

    /**
     * Built on first access and scoped to this screen's viewModelStore; its dependencies are taken
     * from the application-level Hilt entry point and passed to the view model's factory.
     */
    private val viewModel: SearchAutoViewModel by lazy {
        val entryPoint = EntryPointAccessors.fromApplication(
            carContext.applicationContext,
            SearchAutoEntryPoint::class.java
        )
        ViewModelProvider(
            viewModelStore,
            SearchAutoViewModel.viewModelFactory(
                entryPoint.searchRepository(),
                entryPoint.fetchRecentSearchesUseCase(),
                entryPoint.appPrefsManager(),
                entryPoint.analyticsEvents(),
            )
        ).get(SearchAutoViewModel::class.java)
    }

    init {
        lifecycleScope.launch {
            // Each state emission only calls invalidate(), which asks the host to call
            // onGetTemplate again; the template then reads the latest state itself.
            viewModel.uiState.collectLatest { invalidate() }
        }
        lifecycleScope.launch {
            // One-off navigation events; OpenMap pushes a map screen for the chosen address,
            // tagged as coming from text search.
            viewModel.effect.collect { effect ->
                when (effect) {
                    is SearchAutoEffect.OpenMap -> screenManager.push(
                        LocationMapScreen(
                            carContext = carContext,
                            address = effect.address,
                            navSource = LocationMapScreen.NavSource.TextSearch,
                            saveToListScreenFactory = { ctx, addr -> SaveToListAutoScreen(ctx, addr) },
                        )
                    )
                }
            }
        }
        // Starts the view model's work; until it emits a state, isLoading defaults to true and the
        // loading template is shown.
        viewModel.onAction(SearchAutoAction.Initialize)
    }

    private val searchCallback = object : SearchTemplate.SearchCallback {
        override fun onSearchTextChanged(searchText: String) {
            Timber.d("Search text changed: $searchText")
            viewModel.onAction(SearchAutoAction.SearchTextChanged(searchText))

        }

        // Submitting sends the same action as a text change, so pressing search does nothing
        // beyond applying the latest text.
        override fun onSearchSubmitted(searchText: String) {
            Timber.d("Search submitted changed: $searchText")
            viewModel.onAction(SearchAutoAction.SearchTextChanged(searchText))
        }
    }

    /**
     * One builder is shared by every onGetTemplate call, so any setting made during an earlier
     * build carries over to the next unless it is set again.
     */
    private val searchTemplateBuilder: SearchTemplate.Builder =
        SearchTemplate.Builder(
            searchCallback
        ).setHeaderAction(
            Action.BACK
        )

    override fun onGetTemplate(): Template {
        val state = viewModel.uiState.value

        // Restore the search text after any invalidation.
        searchTemplateBuilder.setInitialSearchText(viewModel.currentQuery)

        // While loading, the keyboard stays hidden and only the spinner and hint are set; this
        // branch sets no item list.
        if (state.isLoading) {
            searchTemplateBuilder
                .setShowKeyboardByDefault(false)
                .setLoading(true)
                .setSearchHint(localizedContext.getString(R.string.search_bar_placeholder_short))
            return searchTemplateBuilder.build()
        }

        // Cleared explicitly because the shared builder may still hold true from a loading build.
        searchTemplateBuilder.setLoading(false)

        val hasRecents = state.recentSearches.isNotEmpty()
        val emptyMessage = buildString {
            append(localizedContext.getString(R.string.search_keyboard_tip))
            append("\n")
            append(localizedContext.getString(R.string.search_keyboard_tip_example))
        }

        // Show keyboard only when there are no recent searches.
        searchTemplateBuilder.setShowKeyboardByDefault(!hasRecents)

        // Order matters: results win, a typed query with no results shows the tip instead of
        // falling back to recents, and recents appear only when no query is active.
        when {
            // Results state — show suggestions list
            state.results.isNotEmpty() -> {
                searchTemplateBuilder.setItemList(
                    buildResultsList(state.results, state.isMetricUnits)
                )
            }

            // No results for the current query, but user typed something.
            state.hasActiveQuery -> {
                searchTemplateBuilder.setItemList(
                    ItemList.Builder()
                        .setNoItemsMessage(emptyMessage)
                        .build()
                )
            }

            // Zero recent searches
            !hasRecents -> {
                searchTemplateBuilder
                    .setShowKeyboardByDefault(true)
                    .setItemList(
                        ItemList.Builder()
                            .setNoItemsMessage(emptyMessage)
                            .build()
                    )
            }

            // Populated empty-state: recent searches
            else -> {
                searchTemplateBuilder.setItemList(
                    buildRecentsList(state.recentSearches, state.isMetricUnits)
                )
            }
        }

        return searchTemplateBuilder
            .setSearchHint(localizedContext.getString(R.string.search_bar_placeholder_short))
            .build()
    }

    // ── Results state ──────────────────────────────────────────

    private fun buildResultsList(
        results: List<SearchResultUiModel>,
        isMetricUnits: Boolean
    ): ItemList {
        val builder = ItemList.Builder()
        // The row's position is the index sent on click, so rows must keep the order of
        // state.results for the view model to resolve the right result.
        results.forEachIndexed { index, result ->
            builder.addItem(buildResultRow(result, isMetricUnits, index))
        }
        return builder.build()
    }

    private fun buildResultRow(
        result: SearchResultUiModel,
        isMetricUnits: Boolean,
        itemIndex: Int
    ): Row {
        val builder = Row.Builder()

        when (result) {
            is SearchResultUiModel.W3WSuggestion -> {
                builder.setTitle(AutoTextFormatHelper.autoFormattedWords(result.title))
                builder.addText(
                    AutoTextFormatHelper.formatPlaceWithDistance(
                        localizedContext,
                        place = result.subtitle,
                        distanceMeters = result.distanceToFocusKm?.let { it * 1000.0 },
                        isMetricUnits = isMetricUnits
                    )
                )
            }

            is SearchResultUiModel.StreetSuggestion -> {
                builder.setTitle(result.title)
                // The subtitle is optional; without one, the row shows only the title and the
                // place icon.
                result.subtitle?.let { builder.addText(it) }
                builder.setImage(
                    CarIcon.Builder(
                        IconCompat.createWithResource(
                            carContext, com.elnevia.shared.auto.R.drawable.ic_place
                        )
                    ).build()
                )
            }

        }

        // Tapping only forwards the index; this screen navigates only when an OpenMap effect
        // arrives.
        builder.setBrowsable(true)
        builder.setOnClickListener {
            viewModel.onAction(SearchAutoAction.ResultSelected(itemIndex))
        }

        return builder.build()
    }

    // ── Recents state ──────────────────────────────────────────

    private fun buildRecentsList(
        recentItems: List<RecentSearchItem>,
        isMetricUnits: Boolean
    ): ItemList {
        val recentItemListBuilder = ItemList.Builder()

        for (item in recentItems.take(MAX_RESULTS)) {
            recentItemListBuilder.addItem(buildRecentRow(item, isMetricUnits))
        }

        return recentItemListBuilder.build()
    }

    private fun buildRecentRow(item: RecentSearchItem, isMetricUnits: Boolean): Row {
        val builder = Row.Builder()
            .setTitle(AutoTextFormatHelper.autoFormattedWords(item.words))

        builder.addText(
            AutoTextFormatHelper.formatPlaceWithDistance(
                localizedContext,
                place = item.nearestPlace,
                distanceMeters = item.distanceMeters,
                isMetricUnits = isMetricUnits
            )
        )
        builder.setImage(
            CarIcon.Builder(
                IconCompat.createWithResource(
                    carContext, com.elnevia.shared.auto.R.drawable.ic_auto_recent
                )
            ).setTint(CarColor.createCustom(Color.WHITE, Color.WHITE)).build()
        )
        builder.setBrowsable(true)
        builder.setOnClickListener {
            // Recents pass the whole item rather than an index, so this click does not depend on
            // row order.
            viewModel.onAction(SearchAutoAction.RecentSelected(item))
        }
        return builder.build()
    }
}
