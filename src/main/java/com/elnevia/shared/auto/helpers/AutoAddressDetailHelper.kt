/*
 * Turns a numeric display option into an optional second line of text for a location by sending
 * the request to one of three private builders. Option 1 looks up the point's words in the
 * secondary dialect. Options 2–4 format the coordinates as latitude/longitude text. Options 5–8
 * give grid output only for points that pass the British-address check. Option 0 and any index
 * outside 0–8 return null, and each builder can also return null.
 */
package com.elnevia.shared.auto.helpers

import android.content.Context

import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.uknationalgrid.Coordinates
import com.elnevia.sdkwrapper.utils.uknationalgrid.UKNationalGridTransformer
import com.fenrera.resources.utils.CoordinateFormatter

/**
 * Given a display option, address coordinates and the three word address,
 * returns the formatted secondary text or null.
 */
internal object AutoAddressDetailHelper {

    /**
     * Callers pass these values as displayOptionIndex, so renumbering them changes which format a
     * stored index selects.
     */
    private const val DISPLAY_NONE = 0
    private const val DISPLAY_SECONDARY_ADDRESS = 1
    private const val DISPLAY_LAT_LNG_DECIMAL = 2
    private const val DISPLAY_LAT_LNG_MIN_SEC = 3
    private const val DISPLAY_LAT_LNG_DEG_DECIMAL = 4
    private const val DISPLAY_NAT_GRID_SIX = 5
    private const val DISPLAY_NAT_GRID_EIGHT = 6
    private const val DISPLAY_NAT_GRID_TEN = 7
    private const val DISPLAY_NAT_GRID_EASTINGS_NORTHINGS = 8

    fun compute(
        context: Context,
        displayOptionIndex: Int,
        lat: Double,
        lng: Double,
        primaryWords: String?,
        reversedLatLng: Boolean = false
    ): String? = when (displayOptionIndex) {
        DISPLAY_NONE -> null

        DISPLAY_SECONDARY_ADDRESS -> computeSecondaryAddress(lat, lng, primaryWords)

        DISPLAY_LAT_LNG_DECIMAL,
        DISPLAY_LAT_LNG_MIN_SEC,
        DISPLAY_LAT_LNG_DEG_DECIMAL -> computeLatLng(
            context, displayOptionIndex, lat, lng, reversedLatLng
        )

        DISPLAY_NAT_GRID_SIX,
        DISPLAY_NAT_GRID_EIGHT,
        DISPLAY_NAT_GRID_TEN,
        DISPLAY_NAT_GRID_EASTINGS_NORTHINGS -> computeNatGrid(
            displayOptionIndex, lat, lng
        )

        else -> null
    }

    /**
     * Returns null when no secondary dialect is set, when it has the same language code as the
     * current dialect, or when the looked-up words equal primaryWords.
     */
    private fun computeSecondaryAddress(
        lat: Double,
        lng: Double,
        primaryWords: String?
    ): String? {
        val secondaryDialect = W3wSDKModel.secondaryDialect ?: return null
        val currentDialect = W3wSDKModel.currentDialect

        if (secondaryDialect.localeLanguageCode() == currentDialect?.localeLanguageCode())
            return null

        val secondaryWords = W3wSdk.getInstance()
            .reverseGeocodeWithError(lat, lng, secondaryDialect.localeLanguageCode())

        // primaryWords is compared unformatted, before the word joiners are added on the next
        // line.
        if (primaryWords == secondaryWords) return null
        return secondaryWords?.let { AutoTextFormatHelper.autoFormattedWords(it) }
    }

    private fun computeLatLng(
        context: Context,
        displayOptionIndex: Int,
        lat: Double,
        lng: Double,
        reversedLatLng: Boolean
    ): String {
        val formatter = CoordinateFormatter(context)
        // When reversedLatLng is true, the pair is passed as (lng, lat), so lat 51.5, lng -0.1
        // becomes (-0.1, 51.5).
        val firstCoordinate = if (reversedLatLng) lng else lat
        val secondCoordinate = if (reversedLatLng) lat else lng

        // The else branch is reached only if this method gets an index outside 2–4, and it falls
        // back to decimal degrees.
        return when (displayOptionIndex) {
            DISPLAY_LAT_LNG_DECIMAL -> formatter.getDecimalDegreesFormat(firstCoordinate, secondCoordinate)
            DISPLAY_LAT_LNG_MIN_SEC ->
                formatter.getDegreeMinuteSecondFormat(firstCoordinate, secondCoordinate, reversedLatLng)
            DISPLAY_LAT_LNG_DEG_DECIMAL ->
                formatter.getDegreeDecimalMinuteFormat(firstCoordinate, secondCoordinate, reversedLatLng)
            else -> formatter.getDecimalDegreesFormat(firstCoordinate, secondCoordinate)
        }
    }

    private fun computeNatGrid(
        displayOptionIndex: Int,
        lat: Double,
        lng: Double
    ): String? {
        val latLng = Coordinates(lat, lng)
        // A point that fails this check returns null for all four grid options.
        if (!UKNationalGridTransformer.isBritishAddress(latLng)) return null

        return when (displayOptionIndex) {
            // Options 5, 6 and 7 differ only in the precisionFigure they pass: 6, 8 and 10.
            DISPLAY_NAT_GRID_SIX ->
                UKNationalGridTransformer.getOSGridFromLatLng(latLng, precisionFigure = 6)
            DISPLAY_NAT_GRID_EIGHT ->
                UKNationalGridTransformer.getOSGridFromLatLng(latLng, precisionFigure = 8)
            DISPLAY_NAT_GRID_TEN ->
                UKNationalGridTransformer.getOSGridFromLatLng(latLng, precisionFigure = 10)
            DISPLAY_NAT_GRID_EASTINGS_NORTHINGS ->
                UKNationalGridTransformer.getEastingNothingFromLatLng(latLng)
            else -> null
        }
    }
}
