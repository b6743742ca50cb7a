/*
 * Turns locations and distances into display strings, in metric or imperial units according to
 * DistanceLocaleHandler.prefsManager.isMetricUnits. The two getNearestPlace overloads build a
 * NearestLocationUiModel for a saved place or a search result, leaving the distance null whenever
 * isHidingDistance is true. Otherwise getDistanceToCoordinate measures with the SDK from the
 * stored coordinates, or forward-geocodes the three-word address when both coordinates are zero,
 * and getDistanceString formats the meters. The accuracy and compass formatters do their own unit
 * conversion and switch to a smaller unit below one kilometre or one mile.
 */
package com.elnevia.android.ui.search.adapter

import com.elnevia.android.W3WApplication
import com.elnevia.networkmodule.SystemConfigurationProviderImpl
import com.elnevia.android.ui.main.settings.distance.DistanceLocaleHandler
import com.elnevia.android.ui.main.uimodels.NearestLocationUiModel
import com.elnevia.android.utils.extensions.roundToInt
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.design.library.ui.models.formatDistance
import com.elnevia.mapsearch.ui.search.isDefaultSearchLocation
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.SearchResult
import kotlin.math.roundToInt

object LocationFormatter {
    /**
     * Standard unit conversions: 1 km is about 0.621 miles, a mile is 5280 ft, 1 m is about 3.28
     * ft.
     */
    private const val KM_TO_MILES_RATIO = 0.621371192
    private const val MILES_TO_FT_RATIO = 5280
    private const val METERS_TO_FT_RATIO = 3.2808399
    private const val KM_TO_METERS_RATIO = 1000

    /**
     * A null nearestPlace becomes an empty name; the distance is null rather than empty when it
     * must be hidden.
     */
    fun getNearestPlace(currentLocation: W3WCoordinates?, savedPlace: LocationRealm) =
        NearestLocationUiModel(
            nearestLocation = savedPlace.nearestPlace ?: "",
            distanceToLocation = if (currentLocation == null || currentLocation.isHidingDistance())
                null
            else getDistanceToCoordinate(
                currentLocation,
                savedPlace.threeWordAddress,
                LatLng(savedPlace.lat, savedPlace.lng)
            )
        )

    /**
     * Same as the saved-place overload, but a null address is passed on as an empty string.
     */
    fun getNearestPlace(currentLocation: W3WCoordinates?, searchResult: SearchResult) =
        NearestLocationUiModel(
            nearestLocation = searchResult.placeName ?: "",
            distanceToLocation = if (currentLocation == null || currentLocation.isHidingDistance())
                null
            else getDistanceToCoordinate(
                currentLocation,
                searchResult.threeWordAddress.orEmpty(),
                LatLng(searchResult.latitude, searchResult.longitude)
            )
        )

    /**
     * Only called after the caller has ruled out hiding, so currentLocation is non-null here.
     */
    private fun getDistanceToCoordinate(
        currentLocation: W3WCoordinates,
        threeWordAddress: String,
        savedLocation: LatLng
    ) = if (savedLocation.lat == 0.0 && savedLocation.lng == 0.0) {
        // fallback to get distance from text
        getDistance(currentLocation, threeWordAddress)
    } else {
        // The SDK result is treated as meters, as getDistanceString divides it by 1000.
        val distanceMeters = W3wSdk.getInstance().getDistance(
            savedLocation, LatLng(currentLocation.lat, currentLocation.lng)
        )
        getDistanceString(distanceMeters)
    }

    fun getDistance(currentLocation: W3WCoordinates?, threeWordsAddress: String): String {
        // Returns an empty string when hidden; a null location always counts as hidden, so the
        // require below never fails and only smart-casts it.
        return if (currentLocation.isHidingDistance()) {
            ""
        } else {
            require(currentLocation != null) { "Shouldn't compute distance if currentLocation is NULL" }
            val sdk = W3wSdk.getInstance()
            // The address is first turned into coordinates by forwardGeocode, then measured
            // against the current location.
            val distanceMeters = sdk.getDistance(
                sdk.forwardGeocode(threeWordsAddress),
                LatLng(currentLocation.lat, currentLocation.lng)
            )
            getDistanceString(distanceMeters)
        }
    }

    private fun getDistanceString(distanceMeters: Double): String {
        // formatDistance takes kilometres, e.g. 2500 m becomes 2.5.
        val distanceKm = distanceMeters / KM_TO_METERS_RATIO
        val units = if (DistanceLocaleHandler.prefsManager.isMetricUnits) DisplayUnits.METRIC else DisplayUnits.IMPERIAL

        return formatDistance(distanceKm, units, DistanceLocaleHandler.getSeparators())
    }

    fun getAccuracyString(accuracyInMeters: Double): String {
        // Example, imperial: 500 m is 0.5 km, 0.3107 mi, under one mile, so 1640.4 ft prints as
        // "1640 ft"; metric would print "500 m".
        val accuracyKm = accuracyInMeters / KM_TO_METERS_RATIO
        return if (DistanceLocaleHandler.prefsManager.isMetricUnits) {
            // The small-unit branches use kotlin.math.roundToInt with no separator, while the
            // large-unit branches use the separator-aware overload.
            if (accuracyKm < 1) {
                "${accuracyInMeters.roundToInt()} m"
            } else {
                "${accuracyKm.roundToInt(DistanceLocaleHandler.getThousandSeparator())} km"
            }
        } else {
            val accuracyMiles = accuracyKm * KM_TO_MILES_RATIO
            if (accuracyMiles < 1) {
                "${(accuracyMiles * MILES_TO_FT_RATIO).roundToInt()} ft"
            } else {
                "${accuracyMiles.roundToInt(DistanceLocaleHandler.getThousandSeparator())} mi"
            }
        }
    }

    /**
     * Input is kilometres: metric 0.4 prints "400m"; imperial 0.4 km is 0.2485 mi, so about 1312
     * ft. Unlike getAccuracyString, no space precedes the unit.
     */
    fun getCompassString(distance: Double): String {
        val distanceMiles = distance * KM_TO_MILES_RATIO
        return if (DistanceLocaleHandler.prefsManager.isMetricUnits) {
            if (distance < 1) {
                "${(distance * KM_TO_METERS_RATIO).roundToInt(DistanceLocaleHandler.getThousandSeparator())}m"
            } else {
                "${distance.roundToInt(DistanceLocaleHandler.getThousandSeparator())}km"
            }
        } else {
            if (distanceMiles < 1) {
                "${(distanceMiles * MILES_TO_FT_RATIO).roundToInt(DistanceLocaleHandler.getThousandSeparator())}ft"
            } else {
                "${distanceMiles.roundToInt(DistanceLocaleHandler.getThousandSeparator())}mi"
            }
        }
    }

    /**
     * Input is meters, e.g. 10 m prints "10m" in metric or about 33 ft in imperial.
     */
    fun getAccuracy(distance: Double): String {
        return if (DistanceLocaleHandler.prefsManager.isMetricUnits) {
            "${distance.roundToInt(DistanceLocaleHandler.getThousandSeparator())}m"
        } else {
            "${(distance * METERS_TO_FT_RATIO).roundToInt(DistanceLocaleHandler.getThousandSeparator())}ft"
        }
    }

    // Distance is hidden without a real location or without location access
    fun W3WCoordinates?.isHidingDistance(): Boolean {
        // A new configuration provider is created on every call; a null receiver short-circuits
        // before any default-location or permission check.
        val systemConfiguration = SystemConfigurationProviderImpl(W3WApplication.context)
        return this == null || isDefaultSearchLocation(this) ||
            !systemConfiguration.hasLocationPermission || !systemConfiguration.isLocationSettingsEnable
    }
}
