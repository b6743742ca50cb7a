/*
 * Shows a saved or looked-up address as an Android Auto pane and forwards user taps to a view
 * model. The view model is built from Hilt-provided dependencies, and its state flow drives
 * redraws. Each state emission calls invalidate, and onGetTemplate then rebuilds the pane from the
 * latest state snapshot. One-off effects are handled separately: sharing, pushing the save-to-list
 * screen from the injected factory, or showing a toast. The type passed in chooses whether the
 * main row shows GPS accuracy or distance to the destination.
 */
package com.elnevia.feature.locationdetail.auto

import com.fenrera.resources.R
import android.graphics.Color
import android.location.Location
import android.text.Spannable
import android.text.SpannableString
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ForegroundCarColorSpan
import androidx.car.app.model.Header
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.feature.locationdetail.auto.di.LocationDetailAutoEntryPoint
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.shared.auto.extensions.addAddressLabel
import com.elnevia.shared.auto.extensions.addSaveButton
import com.elnevia.shared.auto.extensions.share
import com.elnevia.shared.auto.helpers.AutoDistanceHelper
import com.elnevia.shared.auto.helpers.AutoTextFormatHelper
import com.elnevia.shared.auto.ui.ViewModelScreen
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Open so subclasses can replace the current-location row; location may be null, in which case
 * that row shows a default-location message instead of accuracy.
 */
open class LocationDetailAutoScreen(
    carContext: CarContext,
    private val address: W3WAddress,
    private val location: Location?,
    private val saveToListScreenFactory: (CarContext, W3WAddress) -> Screen,
    private val locationDetailType: LocationDetailType,
) : ViewModelScreen(carContext) {

    /**
     * Selects which main row onGetTemplate builds and whether the header gets the current-location
     * title.
     */
    enum class LocationDetailType {
        CURRENT_LOCATION,
        DESTINATION
    }

    /**
     * Resolved from the application context on first access, so every dependency below comes from
     * the application-level Hilt graph.
     */
    private val entryPoint by lazy {
        EntryPointAccessors.fromApplication(
            carContext.applicationContext,
            LocationDetailAutoEntryPoint::class.java
        )
    }

    /**
     * Protected and shared, because both the view model factory and the GPS accuracy text read it.
     */
    protected val appPrefsManager: AppPrefsManager by lazy { entryPoint.appPrefsManager() }

    /**
     * Keyed on this screen's own viewModelStore, so repeated reads return the same instance for
     * the screen's lifetime.
     */
    internal val viewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            LocationDetailAutoViewModel.viewModelFactory(
                context = carContext,
                address = address,
                location = location,
                savedListInfoRepository = entryPoint.savedListInfoRepository(),
                appPrefsManager = appPrefsManager,
                locationRealmService = entryPoint.locationRealmService(),
                saveAddressUseCase = entryPoint.saveAddressUseCase(),
                locationsListsRealmService = entryPoint.locationsListsRealmService(),
                offlineLocationSyncer = entryPoint.offlineLocationSyncer(),
                analyticsEvents = entryPoint.analyticsEvents(),
            )
        )[LocationDetailAutoViewModel::class.java]
    }

    /**
     * Both collectors are launched before Initialize is sent, so state and effect streams are
     * already subscribed when the view model starts work.
     */
    init {
        lifecycleScope.launch {
            // Only the signal matters, not the emitted value: invalidate makes the host call
            // onGetTemplate, which reads uiState.value itself.
            viewModel.uiState.collectLatest { invalidate() }
        }

        lifecycleScope.launch {
            // Each effect is handled exactly once as it arrives, unlike state, which is re-read on
            // every redraw.
            viewModel.effect.collect { effect ->
                when (effect) {
                    is LocationDetailEffect.ShareAddress ->
                        carContext.share(effect.words, effect.lat, effect.lng, effect.label)
                    is LocationDetailEffect.OpenSaveToList ->
                        screenManager.push(saveToListScreenFactory(carContext, effect.address))
                    // The only effect that needs no payload; it shows a long toast with localized
                    // text rather than navigating.
                    LocationDetailEffect.SaveLimitExceeded ->
                        CarToast.makeText(
                            carContext,
                            localizedContext.getString(R.string.save_location_limit_reached_header),
                            CarToast.LENGTH_LONG
                        ).show()
                }
            }
        }

        // Runs during construction, after the lazy view model has already been created by the
        // launches above.
        viewModel.onAction(LocationDetailAction.Initialize)
    }

    /**
     * Builds the whole template from a single read of the current state, so rows and header stay
     * consistent with each other.
     */
    override fun onGetTemplate(): Template {
        val state = viewModel.uiState.value
        val saved = state.savedInfo

        val paneBuilder =
            Pane.Builder()
                .apply {
                    // Each of the two enum values selects exactly one main row builder.
                    if (locationDetailType == LocationDetailType.CURRENT_LOCATION) {
                        addRow(buildAddressRowCurrentLocation(state))
                    } else if (locationDetailType == LocationDetailType.DESTINATION) {
                        addRow(buildAddressRowDestination(state))
                    }
                }
                .apply {
                    // The extra-info row appears only when the state carries address detail.
                    buildAddressDetailRow(state)?.let { addRow(it) }
                }
                .apply {
                    // The share button is wrapped in ParkedOnlyOnClickListener, so the share
                    // action only fires while the car is parked.
                    addAction(
                        Action.Builder()
                            .setIcon(
                                CarIcon.Builder(
                                    IconCompat.createWithResource(
                                        carContext,
                                        com.elnevia.shared.auto.R.drawable.ic_auto_share,
                                    )
                                )
                                    .build()
                            )
                            .setTitle(localizedContext.getString(R.string.aa_share))
                            .setOnClickListener(ParkedOnlyOnClickListener.create {
                                viewModel.onAction(LocationDetailAction.ShareTapped)
                            })
                            .build()
                    )
                }

        // The header's save button is considered saved when the location belongs to at least one
        // list, and it also receives that list count and a name.
        return PaneTemplate
            .Builder(paneBuilder.build())
            .setHeader(
                Header.Builder()
                    .setStartHeaderAction(Action.BACK)
                    .addSaveButton(
                        localizedContext,
                        saved.savedListIds.isNotEmpty(),
                        saved.isFavourites,
                        saved.savedListIds.size,
                        saved.listName,
                        maxTitleLength = LocationDetailAutoViewModel.MAX_SAVE_TITLE_LENGTH,
                    ) {
                        viewModel.onAction(LocationDetailAction.SaveTapped)
                    }
                    .apply {
                        // Only the current-location variant overrides the header title;
                        // destinations keep whatever title addSaveButton sets.
                        if (locationDetailType == LocationDetailType.CURRENT_LOCATION) {
                            setTitle(localizedContext.getString(R.string.aa_current_location_save_title))
                        }
                    }
                    .build()
            )
            .build()
    }

    /**
     * The row shows the formatted words as the title, an optional label, then either the accuracy
     * text or the default-location text.
     */
    protected open fun buildAddressRowCurrentLocation(state: LocationDetailState): Row {
        val saved = state.savedInfo
        // Counts text lines already used by the label. With a label, lines becomes 1 and 1 + 1 < 2
        // fails, so the nearest place is dropped. Without a label, 0 + 1 < 2 holds.
        var lines = 0
        return Row.Builder()
            .setTitle(AutoTextFormatHelper.autoFormattedWords(address.words))
            .apply {
                saved.locationLabel?.let {
                    addAddressLabel(it)
                    lines = 1
                }
            }
            .apply {
                // A null location means there is no GPS fix to report, so a colored
                // default-location message is shown in place of accuracy.
                if (location == null) {
                    addText(buildDefaultLocationText())
                } else {
                    addText(buildGpsAccuracyText())
                }
            }
            .apply {
                // The nearest place is shown only while fewer than two text lines are used
                if (lines + 1 < 2 && address.nearestPlace.isNotEmpty()) {
                    addText(address.nearestPlace)
                }
            }
            .build()
    }


    /**
     * Mirrors the current-location row but shows the formatted distance from state instead of GPS
     * accuracy.
     */
    private fun buildAddressRowDestination(
        state: LocationDetailState,
    ): Row {
        val saved = state.savedInfo
        var lines = 0
        return Row.Builder()
            .setTitle(AutoTextFormatHelper.autoFormattedWords(address.words))
            .apply {
                saved.locationLabel?.let {
                    addAddressLabel(it)
                    lines = 1
                }
            }
            .addText(
                localizedContext.getString(
                    R.string.aa_distance_label,
                    AutoDistanceHelper.formatDistance(
                        meters = state.distanceMeters ?: 0.0,
                        isMetric = state.isMetricUnits
                    )

                )
            )
            .apply {
                // The nearest place is shown only while fewer than two text lines are used
                if (lines + 1 < 2 && address.nearestPlace.isNotEmpty()) {
                    addText(address.nearestPlace)
                }
            }
            .build()
    }

    /**
     * Colors the whole message, from index 0 to its length, with a single custom car color.
     */
    private fun buildDefaultLocationText(): SpannableString {
        val defaultText = SpannableString(
            localizedContext.getString(R.string.aa_default_location)
        )
        // The same parsed color is passed for both the light and the dark variant, so the text
        // looks the same in either theme.
        val color = Color.parseColor(COLOR_DEFAULT_LOCATION)
        defaultText.setSpan(
            ForegroundCarColorSpan.create(CarColor.createCustom(color, color)),
            0,
            defaultText.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return defaultText
    }

    /**
     * Called only when location is non-null, so the 0.0 fallback does not apply on that path.
     * Units come from preferences, not from state.
     */
    private fun buildGpsAccuracyText(): SpannableString {
        return SpannableString(
            localizedContext.getString(
                R.string.map_my_location_gps_accuracy_message,
                AutoDistanceHelper.formatDistance(
                    meters = location?.accuracy?.toDouble() ?: 0.0,
                    isMetric = appPrefsManager.isMetricUnits
                )
            )
        )
    }

    private fun buildAddressDetailRow(
        state: LocationDetailState,
    ): Row? {
        // A null detail yields no row, which onGetTemplate then skips.
        val detail = state.addressDetail ?: return null
        return Row.Builder()
            .setTitle(
                localizedContext.getString(R.string.aa_current_location_extra_info)
            )
            .addText(detail)
            .build()
    }

    companion object {
        /**
         * Hex color string parsed by Color.parseColor for the default-location text.
         */
        private const val COLOR_DEFAULT_LOCATION = "#F26C50"
    }
}
