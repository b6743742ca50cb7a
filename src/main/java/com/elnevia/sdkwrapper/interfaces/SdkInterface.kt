/*
 * Declares the operations the wrapper exposes over an engine: converting between address strings
 * and LatLng, language queries, grid lines, bounding boxes, distances, search suggestions and
 * country lookup. Results use the wrapper's own model types, while IEngine and W3WCoordinates come
 * from the underlying SDK. Defaults reach an implementation through initW3wSdk as a
 * DefaultsProvider that may be null.
 */
package com.elnevia.sdkwrapper.interfaces

import android.content.Context
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.javasdk.IEngine
import com.elnevia.sdkwrapper.model.BoundingBox
import com.elnevia.sdkwrapper.model.Country
import com.elnevia.sdkwrapper.model.GridLine
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.Place
import com.elnevia.sdkwrapper.model.SearchResult

interface SdkInterface {
    /**
     * Declared as a nullable var, so callers can set or clear this callback at any time.
     */
    var onPreInit: (() -> Unit)?

    fun createDeviceEngine()
    fun getMapLanguage(): String
    /**
     * Returns a non-null LatLng, unlike forwardGeocodeWithError, whose LatLng? return allows for
     * no result.
     */
    fun forwardGeocode(w3wAddress: String): LatLng
    fun forwardGeocodeWithError(w3wAddress: String) : LatLng?
    fun reverseGeocode(lat: Double, lng: Double, language: String): String?
    fun reverseGeocodeWithError(lat: Double, lng: Double, language: String): String?
    fun getNearestPlace(
        latLng: LatLng,
        language: String?
    ): Place
    fun languageCode(w3wAddress: String): String
    fun getAvailableLanguages(): List<String>?
    fun getAvailableLanguagesString(): String
    fun isLanguageAvailable(language: String?): Boolean
    fun getDataVersion(): String
    fun getSDKVersion(): String
    fun getSDKEngine(): IEngine
    fun gridLines(sw: LatLng, ne: LatLng): List<GridLine>
    fun boundingBox(position: LatLng): BoundingBox
    fun getDistance(from: LatLng, to: LatLng): Double
    fun getDistance(from: W3WCoordinates, to: W3WCoordinates): Double
    /**
     * The parameter is nullable, so implementations must cope with having no DefaultsProvider.
     */
    fun initW3wSdk(defaultsProvider: DefaultsProvider?)
    fun getVoiceSearchSuggestions(
        clippedCountries: Array<String>,
        isClippedCountries: Boolean,
        latLng: LatLng,
        query: String,
        radius: Double,
        shouldIncludeFocus: Boolean
    ): List<SearchResult>
    /**
     * Unlike the voice variant, this takes an Android Context and a nullable LatLng, and has no
     * radius or focus flag.
     */
    fun getSearchSuggestions(
        context: Context,
        clippedCountries: Array<String>,
        isClippedCountries: Boolean,
        latLng: LatLng?,
        query: String
    ): List<SearchResult>

    fun getCountry(latLng: LatLng) : Country
}
