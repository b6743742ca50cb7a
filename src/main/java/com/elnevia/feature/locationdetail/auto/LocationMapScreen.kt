/*
 * Shows one what3words address on a car map template, with a location row, a start-navigation row,
 * and an action strip holding save and share buttons. Taps on these are not handled here; they
 * become LocationMapAction values sent to the view model. The view model answers in two ways: new
 * uiState values make the screen invalidate and rebuild its template, and one-off
 * LocationMapEffect values make it navigate, push a screen, share or show a toast. Initialize is
 * sent at the end of init, after both collectors are launched.
 */
package com.elnevia.feature.locationdetail.auto

import com.fenrera.resources.R
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarIcon
import androidx.car.app.model.CarLocation
import androidx.car.app.model.ItemList
import androidx.car.app.model.Metadata
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.feature.locationdetail.auto.di.LocationDetailAutoEntryPoint
import com.elnevia.shared.auto.extensions.addAddressLabel
import com.elnevia.shared.auto.extensions.addSaveButton
import com.elnevia.shared.auto.extensions.navigate
import com.elnevia.shared.auto.extensions.setW3WMarker
import com.elnevia.shared.auto.extensions.share
import com.elnevia.shared.auto.helpers.AutoDistanceHelper
import com.elnevia.shared.auto.helpers.AutoTextFormatHelper
import com.elnevia.shared.auto.model.SavedListInfo
import com.elnevia.shared.auto.ui.ViewModelScreen

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * sourceListId and sourceLabel are only forwarded to the view model factory.
 * saveToListScreenFactory is used both here and in the pushed LocationDetailAutoScreen, so both
 * screens build the save flow the same way.
 */
class LocationMapScreen(
    carContext: CarContext,
    private val address: W3WAddress,
    private val navSource: NavSource,
    private val saveToListScreenFactory: (carContext: CarContext, address: W3WAddress) -> Screen,
    private val sourceListId: Long? = null,
    private val sourceLabel: String? = null,
) : ViewModelScreen(carContext) {

    /**
     * The screen never reads id itself; it only hands the chosen constant to the view model
     * factory.
     */
    enum class NavSource(val id: String) {
        TextSearch("text"),
        SavedLocations("saved_location")
    }

    companion object {
        /**
         * Passed as maxTitleLength to addSaveButton in buildActionStrip.
         */
        const val MAX_SAVE_TITLE_LENGTH = 15
    }

    // The view model's dependencies come from the Hilt entry point.
    private val viewModel: LocationMapViewModel by lazy {
        // Runs on the first access of viewModel, which happens no later than the Initialize call
        // at the end of init.
        val entryPoint = EntryPointAccessors.fromApplication(
            carContext.applicationContext,
            LocationDetailAutoEntryPoint::class.java
        )
        // The provider is keyed to this screen's viewModelStore, so later accesses return the same
        // instance and the factory runs only while the store holds none.
        ViewModelProvider(
            this@LocationMapScreen.viewModelStore,
            LocationMapViewModel.viewModelFactory(
                address = address,
                navSource = navSource,
                sourceListId = sourceListId,
                sourceLabel = sourceLabel,
                appPrefsManager = entryPoint.appPrefsManager(),
                locationRepository = entryPoint.locationRepository(),
                savedListInfoRepository = entryPoint.savedListInfoRepository(),
                elneViaRepository = entryPoint.elneViaRepository(),
                searchHistoryRepository = entryPoint.searchHistoryRepository(),
                locationRealmService = entryPoint.locationRealmService(),
                saveAddressUseCase = entryPoint.saveAddressUseCase(),
                locationsListsRealmService = entryPoint.locationsListsRealmService(),
                analyticsEvents = entryPoint.analyticsEvents(),
                offlineLocationSyncer = entryPoint.offlineLocationSyncer()
            )
        )[LocationMapViewModel::class.java]
    }

    init {
        lifecycleScope.launch {
            // The state is not passed along. invalidate makes the host call onGetTemplate, which
            // reads uiState.value itself, so skipping stale intermediate states loses nothing.
            viewModel.uiState.collectLatest { invalidate() }
        }
        lifecycleScope.launch {
            // Plain collect handles the effects one at a time, in the order they arrive.
            viewModel.effect.collect { effect ->
                when (effect) {
                    is LocationMapEffect.Navigate -> {
                        carContext.navigate(effect.lat, effect.lng)
                    }

                    is LocationMapEffect.OpenSaveToList -> {
                        // Uses the address carried by the effect, not the one given to the
                        // constructor.
                        screenManager.push(saveToListScreenFactory(carContext, effect.address))
                    }

                    is LocationMapEffect.ShareAddress -> {
                        carContext.share(
                            effect.words, effect.lat, effect.lng, effect.label
                        )
                    }

                    is LocationMapEffect.OpenAddressDetails -> {
                        // The pushed detail screen is always of type DESTINATION and reuses this
                        // screen's save-to-list factory.
                        screenManager.push(
                            LocationDetailAutoScreen(
                                carContext = carContext,
                                address = effect.address,
                                location = effect.location,
                                saveToListScreenFactory = saveToListScreenFactory,
                                locationDetailType = LocationDetailAutoScreen.LocationDetailType.DESTINATION
                            )
                        )
                    }

                    // The toast shows only the localized header string and has no action attached.
                    LocationMapEffect.SaveLimitExceeded -> {
                        CarToast.makeText(
                            carContext,
                            localizedContext.getString(R.string.save_location_limit_reached_header),
                            CarToast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
        viewModel.onAction(LocationMapAction.Initialize)
    }

    override fun onGetTemplate(): Template {
        val state = viewModel.uiState.value
        val templateBuilder = PlaceListMapTemplate.Builder()

        // A location with no center cannot be placed on the map, so it is treated as still
        // loading. For example, isLoading false with address null still shows the spinner and no
        // item list or action strip.
        if (state.isLoading || state.address?.center == null) {
            templateBuilder.setLoading(true)
        } else {
            templateBuilder.setLoading(false)
                .setItemList(buildResultItemList(state))
                .setActionStrip(buildActionStrip(state.savedInfo))
        }

        // Set after the if/else, so the back action appears both while loading and when loaded.
        templateBuilder.setHeaderAction(Action.BACK)
        return templateBuilder.build()
    }

    private fun buildResultItemList(state: LocationMapState): ItemList {
        val displayAddress = state.address
        // This guard and the next one repeat the check in onGetTemplate, so this function can be
        // called safely on its own. Either failed check returns an empty list.
        if (displayAddress == null) return ItemList.Builder().build()
        val coordinates = displayAddress.center ?: return ItemList.Builder().build()

        val itemListBuilder = ItemList.Builder()
        val locationRow = Row.Builder()
            .setTitle(AutoTextFormatHelper.autoFormattedWordsNoSlashes(displayAddress.words))

        // A saved-list label takes precedence over the nearest place. Note that nearestPlace is
        // read from the constructor's address, not from state.address.
        val locationLabel = state.savedInfo.locationLabel
        if (locationLabel != null) {
            locationRow.addAddressLabel(locationLabel)
        } else if (address.nearestPlace.isNotEmpty()) {
            locationRow.addText(address.nearestPlace)
        }

        // A missing distance is shown as zero. For example, distanceMeters null with metric units
        // formats AutoDistanceHelper.formatDistance(0.0, true).
        locationRow.addText(
            localizedContext.getString(
                R.string.aa_distance_label,
                AutoDistanceHelper.formatDistance(
                    state.distanceMeters ?: 0.0,
                    state.isMetricUnits
                )
            )
        )
            .setMetadata(
                Metadata.Builder()
                    .setPlace(
                        Place.Builder(
                            CarLocation.create(
                                coordinates.lat,
                                coordinates.lng
                            )
                        )
                            .setW3WMarker(
                                localizedContext,
                                state.savedInfo.listColor
                            )
                            .build()
                    )
                    .build()
            )
            .setBrowsable(true)
            .setOnClickListener {
                // The row's action is decided by the view model from this action alone; the row
                // passes no data with it.
                viewModel.onAction(LocationMapAction.AddressTapped)
            }

        itemListBuilder.addItem(locationRow.build())

        val startNavRow = Row.Builder()
            .setTitle(localizedContext.getString(R.string.aa_start_navigation))
            .setImage(
                CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext,
                        com.elnevia.shared.auto.R.drawable.ic_outline_navigation_24
                    )
                ).build()
            )
            .setBrowsable(true)
            .setOnClickListener {
                // The Navigate effect that follows hands effect.lat and effect.lng to
                // carContext.navigate in init.
                viewModel.onAction(LocationMapAction.NavigateTapped)
            }
            .build()

        itemListBuilder.addItem(startNavRow)

        return itemListBuilder.build()
    }

    /**
     * isSaved and listCount both come from savedListIds. For example, ids [3, 7] give isSaved true
     * and listCount 2, while an empty set gives false and 0.
     */
    private fun buildActionStrip(savedInfo: SavedListInfo): ActionStrip {
        val actionStripBuilder = ActionStrip.Builder()
        actionStripBuilder.addSaveButton(
            carContext = localizedContext,
            isSaved = savedInfo.savedListIds.isNotEmpty(),
            isFavourites = savedInfo.isFavourites,
            listCount = savedInfo.savedListIds.size,
            listName = savedInfo.listName,
            maxTitleLength = MAX_SAVE_TITLE_LENGTH
        ) {
            viewModel.onAction(LocationMapAction.SaveTapped)
        }
        actionStripBuilder
            .addAction(
                Action.Builder()
                    .setIcon(
                        CarIcon.Builder(
                            IconCompat.createWithResource(
                                carContext,
                                com.elnevia.shared.auto.R.drawable.ic_auto_share
                            )
                        )
                            .build()
                    )
                    .setOnClickListener(
                        ParkedOnlyOnClickListener.create {
                            // ParkedOnlyOnClickListener makes the host run this only while the car
                            // is parked, so sharing cannot start while driving.
                            viewModel.onAction(LocationMapAction.ShareTapped)
                        }
                    )
                    .build()
            )

        return actionStripBuilder.build()
    }
}
