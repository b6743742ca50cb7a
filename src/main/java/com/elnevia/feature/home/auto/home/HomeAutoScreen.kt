/*
 * Shows the driver's current address on an Android Auto map list, with rows for search and saved
 * locations and an action strip for refreshing location and saving. Startup runs in two stages. A
 * startup view model receives one OnStart action at the first ON_START and emits effects that may
 * push a paywall or a permission screen before the home view model is created. Once that view
 * model exists, each uiState emission triggers invalidate, onGetTemplate rebuilds the template
 * from the latest value, and its effect flow drives navigation, sharing and toasts. Permission and
 * GPS state are not cached: they are read from the car context on each call and passed along in
 * actions such as RefreshLocation.
 */
package com.elnevia.feature.home.auto.home

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.text.Spannable
import android.text.SpannableString
import android.util.TypedValue
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.CarLocation
import androidx.car.app.model.ForegroundCarColorSpan
import androidx.car.app.model.ItemList
import androidx.car.app.model.Metadata
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.feature.home.auto.di.AutoEntryPoint
import com.elnevia.feature.home.auto.paywall.PaywallAutoScreen
import com.elnevia.feature.home.auto.permissions.LocationScreenMode
import com.elnevia.feature.home.auto.permissions.RequestPermissionsScreen
import com.elnevia.feature.locationdetail.auto.LocationDetailAutoScreen
import com.elnevia.feature.savedlists.auto.lists.SaveToListAutoScreen
import com.elnevia.feature.savedlists.auto.lists.SavedListsAutoScreen
import com.elnevia.feature.search.auto.SearchAutoScreen
import com.elnevia.shared.auto.extensions.addAddressLabel
import com.elnevia.shared.auto.extensions.addSaveButton
import com.elnevia.shared.auto.extensions.setW3WMarker
import com.elnevia.shared.auto.extensions.share
import com.elnevia.shared.auto.helpers.AutoDistanceHelper
import com.elnevia.shared.auto.helpers.AutoTextFormatHelper
import com.elnevia.shared.auto.model.SavedListInfo
import com.elnevia.shared.auto.ui.ViewModelScreen
import com.fenrera.resources.R
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * sessionStartTime defaults to the time this screen object is built and is handed to the home view
 * model in the Initialize action.
 */
class HomeAutoScreen(
    carContext: CarContext,
    private val sessionStartTime: Long = System.currentTimeMillis()
) : ViewModelScreen(carContext) {

    /**
     * Hex colours parsed by applyColorSpan; COLOR_VERY_POOR also colours the missing-permission
     * warning, not only very poor accuracy.
     */
    companion object {
        private const val COLOR_POOR = "#F8C03C"
        private const val COLOR_VERY_POOR = "#F26C50"
    }

    /**
     * Read eagerly at construction and used only by isLocationEnabled to ask whether the GPS
     * provider is on.
     */
    private val locationManager: LocationManager =
        carContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Resolved lazily from the application context, so the dependencies come from the
     * application-wide Hilt component rather than one tied to this screen.
     */
    private val entryPoint by lazy {
        EntryPointAccessors.fromApplication(carContext.applicationContext, AutoEntryPoint::class.java)
    }

    /**
     * Stored in this screen's viewModelStore, so every access after the first returns the same
     * instance across template rebuilds.
     */
    internal val startupViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            StartupViewModel.viewModelFactory(entryPoint.appPrefsManager()),
        )[StartupViewModel::class.java]
    }
    /**
     * Stays null until a startup effect calls initHomeViewModel; while it is null, onGetTemplate
     * shows only the loading state and taps on the view-model rows do nothing.
     */
    private var homeViewModel: HomeAutoViewModel? = null

    init {
        // Each of the three startup effects leads to initHomeViewModel, directly or after a pushed
        // screen returns, except a paywall that returns a result other than RESULT_OK.
        lifecycleScope.launch {
            startupViewModel.effect.collect { effect ->
                when (effect) {
                    StartupEffect.OpenPaywall -> {
                        // Only a successful purchase is reported back, together with the current
                        // permission state; any other result sends nothing, so no home view model
                        // is created along this path.
                        screenManager.pushForResult(PaywallAutoScreen(carContext)) { result ->
                            if (result == RESULT_OK) {
                                startupViewModel.onAction(StartupAction.OnPurchaseSuccessful(hasLocationPermission()))
                            }
                        }
                    }

                    // The home view model is created whether or not permission was granted; the
                    // flag is true if the screen returned RESULT_OK or permission is already held.
                    StartupEffect.RequestLocationPermissions ->
                        screenManager.pushForResult(
                            RequestPermissionsScreen(
                                carContext,
                                listOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                ),
                            )
                        ) { result ->
                            initHomeViewModel(result == RESULT_OK || hasLocationPermission())
                        }

                    // No screen is pushed here; startup goes straight on with whatever permission
                    // is held now.
                    StartupEffect.StartupComplete -> initHomeViewModel(hasLocationPermission())
                }
            }
        }

        // The observer removes itself after the first ON_START, so OnStart reaches the startup
        // view model only once even if the screen later stops and starts again.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        startupViewModel.onAction(StartupAction.OnStart(hasLocationPermission()))
                        source.lifecycle.removeObserver(this)
                    }

                    else -> Unit
                }
            }
        })
    }

    /**
     * Builds the fallback coordinate from two dimension resources; resolveRefs is true so
     * references resolve to their final values, and each float is widened to Double before use.
     */
    private fun createHomeViewModel(): HomeAutoViewModel {
        val latitudeValue = TypedValue().also {
            localizedContext.resources.getValue(
                R.dimen.default_latitude,
                it,
                true
            )
        }.float.toDouble()

        val longitudeValue = TypedValue().also {
            localizedContext.resources.getValue(
                R.dimen.default_longitude,
                it,
                true
            )
        }.float.toDouble()

        // Keyed by class in the same store, so calling this again would return the existing
        // instance instead of building a new one.
        return ViewModelProvider(
            viewModelStore,
            HomeAutoViewModel.viewModelFactory(
                entryPoint.convertToW3WUseCase(),
                entryPoint.locationRepository(),
                entryPoint.userManager(),
                entryPoint.locationRealmService(),
                entryPoint.savedListInfoRepository(),
                entryPoint.appPrefsManager(),
                W3WCoordinates(latitudeValue, longitudeValue),
                entryPoint.observeUserTierUseCase(),
                entryPoint.saveAddressUseCase(),
                entryPoint.locationsListsRealmService(),
                entryPoint.analyticsEvents(),
                entryPoint.offlineLocationSyncer(),
            ),
        )[HomeAutoViewModel::class.java]
    }

    /**
     * The null guard makes repeated startup effects harmless: collectors are attached and
     * Initialize is sent only once per screen.
     */
    private fun initHomeViewModel(hasLocationPermissions: Boolean) {
        if (homeViewModel == null) {
            homeViewModel = createHomeViewModel()
            // The property is a var, so it is copied into vm and null-checked before its flows are
            // collected.
            homeViewModel.also { vm ->
                if (vm != null) {
                    lifecycleScope.launch {
                        // collectLatest discards state values; each one only triggers invalidate,
                        // which makes the host call onGetTemplate again to read uiState.value.
                        vm.uiState.collectLatest { invalidate() }
                    }
                    lifecycleScope.launch {
                        vm.effect.collect { effect ->
                            when (effect) {
                                HomeAutoEffect.OpenPaywall -> {
                                    val paywallScreen = PaywallAutoScreen(carContext)
                                    screenManager.pushForResult(paywallScreen) { result ->
                                        if (result == RESULT_OK) {
                                            // Unlike the other handlers, this passes the
                                            // permission flag captured when initHomeViewModel ran,
                                            // not a fresh check, while precision and GPS state are
                                            // re-read.
                                            homeViewModel?.onAction(
                                                HomeAutoAction.RefreshLocation(
                                                    hasLocationPermissions,
                                                    isPreciseLocation(),
                                                    isLocationEnabled()
                                                )
                                            )
                                        }
                                    }
                                }

                                is HomeAutoEffect.OpenSaveToList -> {
                                    // Pushed without a result callback, so nothing here reacts
                                    // when the save screen closes.
                                    screenManager.push(
                                        SaveToListAutoScreen(
                                            carContext,
                                            effect.address
                                        )
                                    )
                                }

                                HomeAutoEffect.OpenSavedLists -> {
                                    // Reached through the view model after savedLocationsItem
                                    // sends SavedListsTapped, not pushed straight from the row
                                    // click.
                                    screenManager.push(SavedListsAutoScreen(carContext))
                                }

                                is HomeAutoEffect.ShareAddress -> carContext.share(
                                    effect.words,
                                    effect.lat,
                                    effect.lng,
                                    effect.label,
                                )

                                // Same permission screen as at startup but in PERMISSION mode; a
                                // result other than RESULT_OK leaves the current state unchanged.
                                HomeAutoEffect.RequestLocationPermissions -> {
                                    screenManager.pushForResult(
                                        RequestPermissionsScreen(
                                            carContext,
                                            listOf(
                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                            ),
                                            LocationScreenMode.PERMISSION
                                        )
                                    ) { result ->
                                        if (result == RESULT_OK) {
                                            homeViewModel?.onAction(
                                                HomeAutoAction.RefreshLocation(
                                                    hasLocationPermission(),
                                                    isPreciseLocation(),
                                                    isLocationEnabled()
                                                )
                                            )
                                        }
                                    }
                                }

                                // Same screen in LOCATION_SERVICES mode; on RESULT_OK location is
                                // refreshed with freshly read permission, precision and GPS state.
                                HomeAutoEffect.RequestLocationServices -> {
                                    screenManager.pushForResult(
                                        RequestPermissionsScreen(
                                            carContext,
                                            listOf(
                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                            ),
                                            LocationScreenMode.LOCATION_SERVICES
                                        )
                                    ) { result ->
                                        if (result == RESULT_OK) {
                                            homeViewModel?.onAction(
                                                HomeAutoAction.RefreshLocation(
                                                    hasLocationPermission(),
                                                    isPreciseLocation(),
                                                    isLocationEnabled()
                                                )
                                            )
                                        }
                                    }
                                }

                                // Plain toast with no navigation; the text is the localized header
                                // string for the save limit.
                                HomeAutoEffect.SaveLimitExceeded -> CarToast.makeText(
                                    carContext,
                                    localizedContext.getString(R.string.save_location_limit_reached_header),
                                    CarToast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                    // Sent after both collectors are launched; it carries the current permission
                    // and precision state plus the session start time.
                    vm.onAction(
                        HomeAutoAction.Initialize(
                            hasLocationPermission(),
                            isPreciseLocation(),
                            sessionStartTime
                        ),
                    )
                }
            }
        }
    }

    /**
     * Reads a snapshot of uiState rather than suspending, so the template always matches the
     * latest value that has been emitted.
     */
    override fun onGetTemplate(): Template {
        val builder = PlaceListMapTemplate.Builder()

        when (val state = homeViewModel?.uiState?.value) {
            is HomeAutoUiState.Success -> {
                // Runs during template building: when GPS is off but the state does not show
                // NoPermission, the view model is told location is off, and this repeats on every
                // rebuild while both conditions hold.
                if(!isLocationEnabled() &&
                    state.accuracy !is HomeAutoUiState.AccuracyState.NoPermission) {
                    homeViewModel?.onAction(HomeAutoAction.LocationStateChanged(false))
                }

                // Only a Success state fills in the list and action strip; the title, header and
                // current-location button below are set in every state.
                builder.setLoading(false)
                builder.setItemList(
                    buildItemList(
                        state.address,
                        state.accuracy,
                        state.savedListInfo,
                        state.isMetricUnits,
                    ),
                )
                builder.setActionStrip(
                    buildActionStrip(
                        state.savedListInfo,
                        state.accuracy is HomeAutoUiState.AccuracyState.NoPermission
                    )
                )
            }

            else -> {
                // A null view model and any state other than Success both end up here, showing a
                // spinner with no items.
                builder.setLoading(true)
            }
        }

        // Depends only on the live permission and GPS check, not on the view-model state.
        if (
            isLocationEnabled()
        ) {
            builder.setCurrentLocationEnabled(true)
        }

        builder.setTitle(localizedContext.getString(R.string.aa_home_title))
            .setHeaderAction(Action.APP_ICON)

        return builder.build()
    }

    // ── Item List ────────────────────────────────────────────────────────────

    private fun buildItemList(
        address: W3WAddress,
        accuracyState: HomeAutoUiState.AccuracyState,
        savedListInfo: SavedListInfo,
        isMetricUnits: Boolean,
    ): ItemList = ItemList.Builder().apply {
        // The location row is left out when the address has no centre, so the list can hold only
        // the search and saved rows.
        locationItem(address, accuracyState, savedListInfo, isMetricUnits)?.let {
            addItem(it.build())
        }
        addItem(textSearchItem().build())
        addItem(savedLocationsItem().build())
    }.build()

    private fun locationItem(
        address: W3WAddress,
        accuracyState: HomeAutoUiState.AccuracyState,
        savedListInfo: SavedListInfo?,
        isMetricUnits: Boolean,
    ): Row.Builder? {
        // Without a centre there is no point for the map marker, so null drops the row.
        val coordinates = address.center ?: return null
        // The label and list colour appear only when the address belongs to a saved list; a null
        // savedListInfo adds no label and uses the marker's default colour.
        val locationLabel = savedListInfo?.locationLabel

        return Row.Builder().apply {
            setTitle(
                AutoTextFormatHelper.autoFormattedWordsNoSlashes(address.words)
            )
            locationLabel?.let {
                addAddressLabel(it)
            }
            addText(
                buildAccuracyText(accuracyState, isMetricUnits),
            )
            setBrowsable(true)
            // Only states that carry a location pass it on; NoPermission and any other state open
            // the detail screen with a null location.
            setOnClickListener {
                val currentLocation = when (accuracyState) {
                    is HomeAutoUiState.AccuracyState.Accurate -> accuracyState.location
                    is HomeAutoUiState.AccuracyState.Poor -> accuracyState.location
                    is HomeAutoUiState.AccuracyState.VeryPoor -> accuracyState.location
                    else -> null
                }

                screenManager.push(
                    LocationDetailAutoScreen(
                        carContext = carContext,
                        address = address,
                        location = currentLocation,
                        saveToListScreenFactory = { carContext, address ->
                            SaveToListAutoScreen(carContext, address)
                        },
                        locationDetailType = LocationDetailAutoScreen.LocationDetailType.CURRENT_LOCATION
                    )
                )
            }
            // The marker sits at the address centre and is tinted with the saved list's colour
            // when there is one.
            setMetadata(
                Metadata.Builder().setPlace(
                    Place.Builder(CarLocation.create(coordinates.lat, coordinates.lng))
                        .setW3WMarker(localizedContext, savedListInfo?.listColor)
                        .build()
                ).build()
            )
        }
    }

    /**
     * Search is pushed directly from the click, with no round trip through the view model.
     */
    private fun textSearchItem() = Row.Builder()
        .setTitle(localizedContext.getString(R.string.search_bar_placeholder_short))
        .setImage(
            CarIcon.Builder(
                IconCompat.createWithResource(
                    carContext,
                    com.elnevia.feature.home.auto.R.drawable.ic_auto_search,
                ),
            ).build(),
        )
        .setBrowsable(true)
        .setOnClickListener { screenManager.push(SearchAutoScreen(carContext)) }

    /**
     * The click does nothing while homeViewModel is null.
     */
    private fun savedLocationsItem() = Row.Builder()
        .setTitle(localizedContext.getString(R.string.menu_saved_locations))
        .setImage(
            CarIcon.Builder(
                IconCompat.createWithResource(
                    carContext,
                    com.elnevia.feature.home.auto.R.drawable.ic_star_filled
                ),
            ).build(),
        )
        .setBrowsable(true)
        .setOnClickListener { homeViewModel?.onAction(HomeAutoAction.SavedListsTapped) }

    // ── Action Strip ─────────────────────────────────────────────────────────

    private fun buildActionStrip(
        savedListInfo: SavedListInfo,
        isDefaultLocation: Boolean,
    ): ActionStrip = ActionStrip.Builder().apply {
        // The icon switches to the no-location drawable when the accuracy state is NoPermission;
        // either way a tap asks for a refresh with freshly read permission, precision and GPS
        // state.
        addAction(
            Action.Builder()
                .setIcon(
                    CarIcon.Builder(
                        IconCompat.createWithResource(
                            carContext,
                            if (isDefaultLocation)
                                com.elnevia.feature.home.auto.R.drawable.ic_auto_no_location
                            else
                                com.elnevia.feature.home.auto.R.drawable.ic_auto_my_location
                        ),
                    ).build(),
                )
                .setOnClickListener {
                    homeViewModel?.onAction(
                        HomeAutoAction.RefreshLocation(
                            hasLocationPermission(),
                            isPreciseLocation(),
                            isLocationEnabled()
                        )
                    )
                }.build(),
        )
        // The saved flag and count come from savedListIds, so an empty list shows the unsaved
        // form; the title limit is the view model's MAX_SAVE_TITLE_LENGTH.
        addSaveButton(
            localizedContext,
            savedListInfo.savedListIds.isNotEmpty(),
            savedListInfo.isFavourites,
            savedListInfo.savedListIds.size,
            savedListInfo.listName,
            HomeAutoViewModel.MAX_SAVE_TITLE_LENGTH,
        ) {
            // Re-reads the state when tapped instead of using the one that built this strip, so
            // the address saved is the latest one; a non-Success state makes the tap do nothing.
            val state =
                homeViewModel?.uiState?.value as? HomeAutoUiState.Success
            state?.address?.let {
                homeViewModel?.onAction(HomeAutoAction.SaveToListTapped(it))
            }
        }
    }.build()

    // ── Accuracy text ────────────────────────────────────────────────────────

    private fun buildAccuracyText(
        accuracyState: HomeAutoUiState.AccuracyState,
        isMetricUnits: Boolean,
    ): SpannableString {
        // Without permission the row shows only a warning coloured like very poor accuracy, and no
        // distance.
        if (accuracyState is HomeAutoUiState.AccuracyState.NoPermission) {
            val text = SpannableString(
                localizedContext.getString(R.string.aa_location_permission_warning)
            )

            applyColorSpan(text, COLOR_VERY_POOR)

            return text
        }

        val location = when (accuracyState) {
            is HomeAutoUiState.AccuracyState.Accurate -> accuracyState.location
            is HomeAutoUiState.AccuracyState.Poor -> accuracyState.location
            is HomeAutoUiState.AccuracyState.VeryPoor -> accuracyState.location
            else -> null
        }
        // States without a location show the accuracy message with a distance of 0.
        val distance = location?.accuracy ?: 0f
        val formattedDistance =
            AutoDistanceHelper.formatDistance(distance.toDouble(), isMetricUnits)

        val accuracyText = localizedContext.getString(
            R.string.map_my_location_gps_accuracy_message,
            formattedDistance,
        )
        val text = SpannableString(accuracyText)

        // Accurate text keeps the default colour; only Poor and VeryPoor are tinted.
        when (accuracyState) {
            is HomeAutoUiState.AccuracyState.Poor -> applyColorSpan(text, COLOR_POOR)
            is HomeAutoUiState.AccuracyState.VeryPoor -> applyColorSpan(text, COLOR_VERY_POOR)
            else -> Unit
        }

        return text
    }

    /**
     * The same colour is passed for both variants of CarColor, and the span covers the whole text,
     * from 0 to its length.
     */
    private fun applyColorSpan(spannable: SpannableString, hexColor: String) {
        spannable.setSpan(
            ForegroundCarColorSpan.create(
                CarColor.createCustom(Color.parseColor(hexColor), Color.parseColor(hexColor)),
            ),
            0,
            spannable.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE,
        )
    }

    /**
     * True only with a location permission and the GPS provider enabled, so a device with only
     * network location counts as disabled.
     */
    private fun isLocationEnabled() =
        hasLocationPermission() && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    /**
     * Either the fine or the coarse permission is enough here; isPreciseLocation separates the
     * two.
     */
    private fun hasLocationPermission() =
        carContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                carContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    /**
     * True only when fine location is granted; coarse alone gives false.
     */
    private fun isPreciseLocation(): Boolean =
        carContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

}
