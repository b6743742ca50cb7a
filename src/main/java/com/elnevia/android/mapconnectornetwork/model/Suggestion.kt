/*
 * Data model for one place suggestion, read with Gson (structured_formatting maps to placeResult),
 * holding display text, identifiers, coordinates, distance and an array of place types. equals and
 * hashCode are written out so that two suggestions with the same types contents count as equal,
 * and each SuggestionType carries a fixed zoom level.
 */
package com.elnevia.android.mapconnectornetwork.model

import com.google.gson.annotations.SerializedName

/**
 * Model used to represent a single suggestion in our API
 *
 */
data class Suggestion(

        @SerializedName("structured_formatting") var placeResult: PlaceResult? = null,


        var description: String? = null,
        var id: String? = null,
        var countryCode: String? = null,
        var language: String? = null,
        var threeWordAddress: String? = null,
        var place_id: String? = null,
        var types: Array<SuggestionType> = arrayOf(),
        var distance : Double = 0.0,
        var isFromW3wSdk: Boolean = false,
        var latitude : Double = 0.0,
        var longitude: Double = 0.0
) {

    // Compares the types array by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The class check above guarantees this cast cannot fail.
        other as Suggestion

        if (placeResult != other.placeResult) return false
        if (description != other.description) return false
        if (id != other.id) return false
        if (countryCode != other.countryCode) return false
        if (language != other.language) return false
        if (threeWordAddress != other.threeWordAddress) return false
        if (place_id != other.place_id) return false
        if (!types.contentEquals(other.types)) return false
        if (distance != other.distance) return false
        if (isFromW3wSdk != other.isFromW3wSdk) return false
        if (latitude != other.latitude) return false
        return longitude == other.longitude
    }

    override fun hashCode(): Int {
        // Hash is folded with a multiplier of 31, and null fields contribute 0: with placeResult
        // null and description hashing to h, result is 31 * 0 + h = h after the next line.
        var result = placeResult?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (threeWordAddress?.hashCode() ?: 0)
        result = 31 * result + (place_id?.hashCode() ?: 0)
        // contentHashCode matches the contentEquals check in equals, so suggestions with equal
        // types contents also hash equally.
        result = 31 * result + types.contentHashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + isFromW3wSdk.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    /**
     * Broad areas get small values and precise places large ones in this table: COUNTRY is 6,
     * LOCALITY 15 and STREET_ADDRESS 19.
     */
    enum class SuggestionType( val zoomLevel : Int){

        STREET_ADDRESS(19),
        ROUTE(19),
        INTERSECTION(18),
        POLITICAL(6),
        COUNTRY(6),
        ADMINISTRATIVE_AREA_LEVEL_1(6),
        ADMINISTRATIVE_AREA_LEVEL_2(12),
        ADMINISTRATIVE_AREA_LEVEL_3(16),
        ADMINISTRATIVE_AREA_LEVEL_4(16),
        ADMINISTRATIVE_AREA_LEVEL_5(16),
        COLLOQUIAL_AREA(16),
        LOCALITY(15),
        SUBLOCALITY(16),
        NEIGHBORHOOD(15),
        PREMISE(19),
        SUBPREMISE(18),
        POSTAL_CODE(19),
        NATURAL_FEATURE(17),
        AIRPORT(17),
        PARK(16),
        POINT_OF_INTEREST(16),
        ESTABLISHMENT(16)
    }

}
