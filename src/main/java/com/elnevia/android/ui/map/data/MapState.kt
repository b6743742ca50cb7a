package com.elnevia.android.ui.map.data

import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.mapconnector.model.LatLngAccuracyLocation
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapmodel.SavedPlace
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider

import javax.inject.Inject

/**
 * isMapNormal is read from prefsManager only once, at construction; later preference changes reach
 * it only through setMapType.
 */
class MapState @Inject constructor(
    prefsManager: AppPrefsManager,
    defaultsProvider: DefaultsProvider
) {

    /**
     * Defaults are captured once. isInitialSelectedPosition compares against these copies, not the
     * provider's current values.
     */
    private val initialLatitude = defaultsProvider.getDefaultLatitude().toDouble()
    private val initialLongitude = defaultsProvider.getDefaultLongitude().toDouble()

    /**
     * Current Map Type. true for Normal
     */
    var isMapNormal = prefsManager.isNormalMap
        private set

    /**
     * Current Map ZoomLevel
     */
    var mapZoomLevel: Double = 0.0
        private set

    /**
     * Position selected on the MapView which typically is a Three Word
     * Address
     */
    var selectedPosition = Position(initialLatitude, initialLongitude)
        private set

    /**
     * Saved place currently selected by the user
     */
    var selectedSavedLocation: SavedPlace? = null
        private set

    /**
     * Text representing the current Three Words Address
     */
    var threeWordAddress: String? = null
        private set

    /**
     * Last known user location together with its accuracy
     */
    var currentUserAccuracyLocation: LatLngAccuracyLocation? = null
        /**
         * Stays null until the first setCurrentUserLocation call. After that it can't be reset to
         * null.
         */
        private set

    /**
     * Current Detected LocationStatus
     */
    var locationStatus: LocationStatus? = null
        private set

    /**
     * Null whenever no accuracy location has been set yet.
     */
    val currentUserLocation: LatLngLocation?
        get() = currentUserAccuracyLocation?.location


    /**
     * Utility method used to determine if the current Map
     * is in the predefined default position, or not
     */
    fun isInitialSelectedPosition(): Boolean {
        // Uses exact equality, which holds only while the position is untouched. Any recomputed or
        // rounded coordinate counts as moved.
        return selectedPosition.latitude == initialLatitude &&
                selectedPosition.longitude == initialLongitude
    }

    internal fun setMapType(isMapNormal: Boolean) {
        this.isMapNormal = isMapNormal
    }

    internal fun setZoomLevel(zoomLevel: Double) {
        this.mapZoomLevel = zoomLevel
    }

    internal fun setSelectedPosition(position: Position) {
        this.selectedPosition = position
    }

    internal fun setSelectedSavedLocation(savedPlace: SavedPlace?) {
        this.selectedSavedLocation = savedPlace
    }

    internal fun setThreeWordAddress(address: String?) {
        this.threeWordAddress = address
    }

    internal fun setCurrentUserLocation(accuracyLocation: LatLngAccuracyLocation) {
        this.currentUserAccuracyLocation = accuracyLocation
    }

    internal fun setLocationStatus(locationStatus: LocationStatus) {
        this.locationStatus = locationStatus
    }
}
