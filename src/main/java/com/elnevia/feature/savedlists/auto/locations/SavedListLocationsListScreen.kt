/*
 * Shows the locations of one saved list as a car-screen list, driven by a view model. Construction
 * asks the view model to fetch locations and starts two collectors: one redraws the screen on each
 * state change, the other turns effects into navigation. onGetTemplate reads the current state
 * snapshot and shows a loading list, an empty message, or one row per location. Tapping a row
 * sends a click action to the view model, and the resulting effect pushes the map screen.
 */
package com.elnevia.feature.savedlists.auto.locations

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.Header
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnevia.feature.locationdetail.auto.LocationMapScreen
import com.elnevia.feature.savedlists.auto.di.SavedListsAutoEntryPoint
import com.elnevia.feature.savedlists.auto.lists.SaveToListAutoScreen
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.shared.auto.extensions.addAddressLabel
import com.elnevia.shared.auto.helpers.AutoTextFormatHelper
import com.elnevia.shared.auto.ui.ViewModelScreen
import com.fenrera.resources.R
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class SavedListLocationsListScreen(
    carContext: CarContext,
    private val list: LocationsListUiModel,
) : ViewModelScreen(carContext) {

    /**
     * The view model is created on first access, which is the fetch call in init. It lives in this
     * screen's viewModelStore, and its factory is handed the list this screen was opened with.
     */
    private val viewModel: SavedListLocationsAutoViewModel by lazy {
        val entryPoint = EntryPointAccessors.fromApplication(
            carContext.applicationContext,
            SavedListsAutoEntryPoint::class.java,
        )
        ViewModelProvider(
            viewModelStore,
            SavedListLocationsAutoViewModel.viewModelFactory(
                locationRealmService = entryPoint.locationRealmService(),
                locationRepository = entryPoint.locationRepository(),
                appPrefsManager = entryPoint.appPrefsManager(),
                list = list,
                elneViaRepository = entryPoint.elneviaRepository(),
                analyticsEvents = entryPoint.analyticsEvents(),
            ),
        )[SavedListLocationsAutoViewModel::class.java]
    }

    init {
        viewModel.onAction(SavedListLocationsAction.FetchLocations)

        lifecycleScope.launch {
            // Each state emission only asks the host to call onGetTemplate again. The template
            // then reads uiState.value, so the emitted value itself goes unused.
            viewModel.uiState.collectLatest { invalidate() }
        }
        lifecycleScope.launch {
            // Passing the source list id and label lets the map screen know which saved list it
            // was opened from.
            viewModel.effect.collect { effect ->
                when (effect) {
                    is SavedListLocationsEffect.OpenLocationDetails ->
                        screenManager.push(
                            LocationMapScreen(
                                carContext = carContext,
                                address = effect.address,
                                navSource = LocationMapScreen.NavSource.SavedLocations,
                                saveToListScreenFactory = { ctx, addr -> SaveToListAutoScreen(ctx, addr) },
                                sourceListId = effect.sourceListId,
                                sourceLabel = effect.label,
                            ),
                        )
                }
            }
        }
    }

    override fun onGetTemplate(): Template {
        val state = viewModel.uiState.value
        val title =
            if (state.isFavourites) {
                localizedContext.getString(R.string.search_bar_notification_default_list)
            } else {
                state.listLabel
            }
        val header = Header.Builder().setTitle(title).setStartHeaderAction(Action.BACK)

        val builder = ListTemplate.Builder()
        // Branch order matters. The default state is isLoading = true with no locations, so the
        // first render shows a loading list rather than the empty message.
        when {
            state.isLoading -> builder.setLoading(true)
            state.locations.isEmpty() ->
                builder.setSingleList(
                    ItemList.Builder()
                        .setNoItemsMessage(localizedContext.resources.getString(R.string.locations_list_empty))
                        .build(),
                )
            else ->
                builder.setSingleList(
                    buildLocationList(state.locations, state.isMetricUnits),
                )
        }
        // The header is set after the branch, so it appears in all three states.
        builder.setHeader(header.build())
        return builder.build()
    }

    private fun buildLocationList(
        locations: List<SavedLocationItem>,
        isMetricUnits: Boolean,
    ): ItemList {
        val listBuilder = ItemList.Builder()
        locations.forEach { listBuilder.addItem(buildLocationRow(it, isMetricUnits)) }
        return listBuilder.build()
    }

    private fun buildLocationRow(
        item: SavedLocationItem,
        isMetricUnits: Boolean,
    ): Row {
        // Each row is browsable and routes its click through the view model instead of navigating
        // directly.
        val rowBuilder = Row
            .Builder()
            .setTitle(AutoTextFormatHelper.autoFormattedWords(item.words))
            .setBrowsable(true)
            .setOnClickListener { viewModel.onAction(SavedListLocationsAction.LocationClicked(item)) }
        val formatted =
            AutoTextFormatHelper.formatPlaceWithDistance(
                localizedContext,
                item.nearestPlace,
                item.distanceMeters,
                isMetricUnits,
            )
        // When there is no place or distance text, the row shows only its formatted title.
        if (formatted.isNotBlank()) rowBuilder.addText(formatted)
        // A label is added only when the item has one.
        item.label?.let { rowBuilder.addAddressLabel(it) }
        return rowBuilder.build()
    }

}
