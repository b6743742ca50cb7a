/*
 * Stands in for the Google Places SDK model types (com.google.android.libraries.places.api.model):
 * the values the place-search stand-in (com.elnevia.stubs.places.PlaceSearchService) answers with.
 */
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.UUID

class AutocompletePrediction(
    val placeId: String,
    private val primaryText: String,
    private val secondaryText: String,
    val distanceMeters: Int?,
    val placeTypes: List<Place.Type>
) {
    /**
     * The style is ignored in this stub for all three texts, while the real prediction applies it
     * to the parts of the text that match the query.
     */
    fun getPrimaryText(style: CharacterStyle?) = SpannableString(primaryText)
    fun getSecondaryText(style: CharacterStyle?) = SpannableString(secondaryText)
    fun getFullText(style: CharacterStyle?) = SpannableString("$primaryText, $secondaryText")
}

class AutocompleteSessionToken private constructor(val id: String) {
    companion object {
        @JvmStatic
        fun newInstance() = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}

class Place(val id: String?, val name: String?, val address: String?, val latLng: LatLng?) {
    enum class Field { ID, NAME, ADDRESS, LAT_LNG }

    enum class Type { STREET_ADDRESS, ROUTE, LOCALITY, POINT_OF_INTEREST, ESTABLISHMENT }
}

class RectangularBounds private constructor(val southwest: LatLng, val northeast: LatLng) {
    fun contains(point: LatLng) = LatLngBounds(southwest, northeast).contains(point)

    companion object {
        @JvmStatic
        fun newInstance(southwest: LatLng, northeast: LatLng) = RectangularBounds(southwest, northeast)

        @JvmStatic
        fun newInstance(bounds: LatLngBounds) = RectangularBounds(bounds.southwest, bounds.northeast)
    }
}

enum class TypeFilter { ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS }
