/*
 * Converts saved locations and SDK search results into W3WLocationUiModel rows for the search
 * list. Each conversion turns the three-word address into coordinates and divides the SDK distance
 * to the current position by 1000. It also builds a subtitle through LocationFormatter, choosing
 * between nearest-place text and distance only. Saved locations with a null nearestPlace get one
 * looked up from the W3wSdk singleton at their coordinates.
 */
package com.elnevia.android.ui.search

import android.text.TextUtils
import com.elnevia.android.ui.main.uimodels.NearestLocationUiModel
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.ui.search.adapter.LocationFormatter
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.util.removeThreeWordAddressSuffix
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.SearchResult

/**
 * When nearestPlace is null or blank, the subtitle holds only the distance to the three-word
 * address; otherwise the formatter builds it from the nearest place.
 */
fun LocationRealm.getSubtitle(currentLocation: W3WCoordinates): NearestLocationUiModel {
    return if (this.nearestPlace.isNullOrBlank()) {
        NearestLocationUiModel(distanceToLocation = LocationFormatter.getDistance(currentLocation, this.threeWordAddress))
    } else {
        LocationFormatter.getNearestPlace(currentLocation, this)
    }
}

fun SearchResult.getSubtitle(currentLocation: W3WCoordinates): NearestLocationUiModel {
    // Results not marked fromSdk get an empty subtitle model with no distance.
    if (!fromSdk) return NearestLocationUiModel()
    return if (this.placeName.isNullOrEmpty()) {
        // If placeName is null or empty and threeWordAddress is also null, the !! throws a
        // NullPointerException.
        NearestLocationUiModel(distanceToLocation = LocationFormatter.getDistance(currentLocation, this.threeWordAddress!!))
    } else {
        LocationFormatter.getNearestPlace(currentLocation, this)
    }
}

fun LocationRealm.getOfflineSubtitle(currentLocation: W3WCoordinates): NearestLocationUiModel {
    return if (TextUtils.isEmpty(this.nearestPlace)) {
        // Looks up a place name at the stored coordinates in the current map language, then
        // formats a new LocationRealm copy carrying that name; this object's nearestPlace is not
        // assigned here.
        val nearestPlace = W3wSdk.getInstance().getNearestPlace(
            LatLng(this.lat, this.lng),
            W3wSdk.getInstance().getMapLanguage()
        ).name

        // All other fields are copied unchanged, so only the address fallback and nearestPlace
        // differ from this location.
        LocationFormatter.getNearestPlace(
            currentLocation,
            LocationRealm.newInstance(
                this.address ?: this.threeWordAddress.removeThreeWordAddressSuffix(),
                this.label,
                nearestPlace,
                this.countryCode,
                this.locationType,
                this.language,
                this.modificationTime,
                this.lat,
                this.lng,
                this.id,
                this.order,
                this.createdAt,
                this.listIds,
                this.isShared
            )
        )
    } else {
        LocationFormatter.getNearestPlace(currentLocation, this)
    }
}

fun String.getDistance(
    currentLocation: W3WCoordinates,
    sdkInterface: SdkInterface
): Double {
    // The address is forward-geocoded and the SDK distance is divided by 1000, so a raw value of
    // 2500 becomes 2.5.
    val coords = sdkInterface.forwardGeocode(this)
    return (sdkInterface.getDistance(
        coords,
        LatLng(
            currentLocation.lat,
            currentLocation.lng
        )
    )) / 1000
}

fun LocationRealm.convertToLocationUiModel(currentLocation: W3WCoordinates): W3WLocationUiModel {

    // An empty id maps to 0; a non-numeric id makes toLong throw NumberFormatException.
    val id = if (TextUtils.isEmpty(this.id)) 0L else this.id.toLong()
    val threeWordAddress = this.threeWordAddress
    val address = this.address ?: threeWordAddress.removeThreeWordAddressSuffix()
    val label = this.label ?: ""
    val countryCode = this.countryCode
    val distance = threeWordAddress.getDistance(currentLocation, W3wSdk.getInstance())
    val subtitle: NearestLocationUiModel =
        if (this.nearestPlace == null) {
            this.getOfflineSubtitle(currentLocation)
        } else {
            this.getSubtitle(currentLocation)
        }

    return W3WLocationUiModel(
        id,
        threeWordAddress,
        address,
        label,
        0.0,
        this.lat,
        this.lng,
        countryCode,
        distance,
        subtitle,
        true,
        this.language,
        this.order,
        this.createdAt,
        this.listIds.toList()
    )
}

fun SearchResult.convertToLocationUiModel(threeWordAddress: String, currentLocation: W3WCoordinates): W3WLocationUiModel {
    // A null or empty placeId becomes "0"; the string is parsed with toLong below and throws if it
    // is not numeric.
    val id =
        if (this.placeId.isNullOrEmpty()) "0" else this.placeId.toString()

    val address = threeWordAddress.removeThreeWordAddressSuffix()
    val label = ""
    val countryCode = this.countryCode ?: ""

    val distance = threeWordAddress.getDistance(
        currentLocation,
        W3wSdk.getInstance()
    )

    val subtitle = this.getSubtitle(currentLocation)

    // Search results pass the current time in the two positions that saved locations fill from
    // order and createdAt, plus an empty list where saved ones copy listIds.
    return W3WLocationUiModel(
        id.toLong(),
        threeWordAddress,
        address,
        label,
        0.0,
        this.latitude,
        this.longitude,
        countryCode,
        distance,
        subtitle,
        false,
        this.language,
        System.currentTimeMillis(),
        System.currentTimeMillis(),
        emptyList()
    )
}
