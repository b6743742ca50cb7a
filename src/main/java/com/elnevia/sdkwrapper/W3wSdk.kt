/*
 * Wraps a device-local engine from W3wEngines.newDeviceEngine behind SdkInterface. It converts
 * coordinates to three-word addresses and back, and runs autosuggest for typed and voice queries.
 * It also returns grid lines, grid squares, the nearest place, the country and distances. The
 * engine lives in the companion's iEngine, so every caller of getInstance shares it. Call
 * initW3wSdk first: it stores the defaults provider and builds the engine. Methods using iEngine!!
 * throw NullPointerException until the engine exists, while the others return null or empty
 * results. The defaults fallbacks and the map language read the lateinit defaultsProvider and
 * throw until it is set.
 */
package com.elnevia.sdkwrapper

import android.content.Context
import android.location.Location
import android.util.Log
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.javasdk.AutosuggestInput
import com.elnevia.javasdk.AutosuggestOption
import com.elnevia.javasdk.AutosuggestOptions
import com.elnevia.javasdk.BoundingBox
import com.elnevia.javasdk.Circle
import com.elnevia.javasdk.Coordinates
import com.elnevia.javasdk.Country
import com.elnevia.javasdk.Distance
import com.elnevia.javasdk.IEngine
import com.elnevia.javasdk.Language
import com.elnevia.javasdk.Suggestion
import com.elnevia.javasdk.W3wEngines
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.GridLine
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.Place
import com.elnevia.sdkwrapper.model.SearchResult
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.sdkwrapper.utils.toCoordinates
import java.io.FileNotFoundException

/**
 * The private constructor means the only instance is the companion's singleton, returned by
 * getInstance.
 */
class W3wSdk private constructor() : SdkInterface {

    /**
     * Runs at the start of every createDeviceEngine call, before the old engine is destroyed.
     */
    override var onPreInit: (() -> Unit)? = null

    companion object {
        private const val COUNTRY_CODE_CN = "CN"
        private const val DEFAULT_LANGUAGE_CODE = "en"
        private const val N_FOCUS_RESULTS = 1
        private const val VOICE_RESULTS_NUMBER = 3
        private const val VOCON_HYBRID = "vocon-hybrid"
        private const val TAG = "W3wSdk"

        private const val REGULAR_DOT = "\\."
        private const val SPECIAL_DOT = "\\・"
        private const val CN_DOT = "\\。"
        const val TEXT = "text"

        /**
         * Must be assigned from outside before languageCode hits its failure path, otherwise
         * reading it throws UninitializedPropertyAccessException.
         */
        lateinit var crashlyticsLogger: SdkModuleCrashlyticsLogger
        /**
         * Set only by initW3wSdk with a non-null argument; getDefaultLocation, forwardGeocode's
         * fallback and getMapLanguageCode read it.
         */
        private lateinit var defaultsProvider: DefaultsProvider

        /**
         * Stays null until createDeviceEngine runs, and is replaced on each later call.
         */
        var iEngine: IEngine? = null

        private val singleton = W3wSdk()

        fun getInstance(): W3wSdk = singleton
    }

    /**
     * @param defaultsProvider provider of the default coordinates and SDK language
     */
    override fun initW3wSdk(defaultsProvider: DefaultsProvider?) {
        // A null argument keeps whatever provider was stored earlier, so a re-init can rebuild the
        // engine without resetting defaults.
        defaultsProvider?.let { Companion.defaultsProvider = it }
        createDeviceEngine()
    }

    override fun getAvailableLanguagesString(): String {
        return getAvailableLangString()
    }

    /**
     * For example, locales en and de give "[en de]", while a missing engine or an empty list gives
     * "[]".
     */
    private fun getAvailableLangString(): String {
        val languages = getAvailableLanguages1()
        return if (languages.isNullOrEmpty()) {
            "[]"
        } else {
            languages.joinToString(separator = " ", prefix = "[", postfix = "]")
        }
    }

    /**
     * The order is hook, then destroy the current engine, then build a new one from
     * W3wSDKModel.w3wDataDir, so at most one engine is alive after the call.
     */
    override fun createDeviceEngine() {
        try {
            onPreInit?.invoke()
            iEngine?.destroy()
            iEngine = W3wEngines.newDeviceEngine(W3wSDKModel.w3wDataDir)
            Log.d(TAG, "SDK Version: ${iEngine?.version()}")
            Log.d(TAG, "SDK Data Version: ${iEngine?.dataVersion()}")
            Log.d(TAG, "W3w Data dir: ${W3wSDKModel.w3wDataDir}")
            Log.d(TAG, "Available languages: ${iEngine?.availableLanguages(false)}")
        } catch (e: FileNotFoundException) {
            // FileNotFoundException becomes an AssertionError, which is an Error, so callers
            // catching Exception will not stop it.
            throw AssertionError("w3w sdk wasn't able to load newDeviceEngine $e")
        }
    }

    /**
     * Throws NullPointerException when createDeviceEngine has not run.
     */
    override fun getSDKEngine(): IEngine {
        return iEngine!!
    }

    private fun getLanguage(language: String?): Language {
        return Language(language)
    }

    private fun getDefaultLocation(): Coordinates {
        return Coordinates(
            defaultsProvider.getDefaultLatitude().toDouble(),
            defaultsProvider.getDefaultLongitude().toDouble()
        )
    }

    override fun getSDKVersion(): String {
        return iEngine!!.version()
    }

    override fun getDataVersion(): String {
        return iEngine!!.dataVersion()
    }

    /**
     * Coordinates the engine rejects with IllegalArgumentException, or that yield no address, fall
     * back to the address of the provider's default location. Returns null only when there is no
     * engine.
     */
    override fun reverseGeocode(lat: Double, lng: Double, language: String): String? {
        val optional = try {
            iEngine?.convertTo3WA(Coordinates(lat, lng), getLanguage(language))
        } catch (e: IllegalArgumentException) {
            return iEngine?.convertTo3WA(getDefaultLocation(), getLanguage(language))?.get()
        }
        if (optional != null && optional.isPresent) {
            return optional.get()
        }
        // Fall back to the default location when the coordinates give no address
        return iEngine?.convertTo3WA(getDefaultLocation(), getLanguage(language))?.get()
    }

    /**
     * Unlike reverseGeocode, this has no fallback: rejected coordinates or an empty result both
     * give null.
     */
    override fun reverseGeocodeWithError(lat: Double, lng: Double, language: String): String? {
        return try {
            iEngine?.convertTo3WA(Coordinates(lat, lng), getLanguage(language))
                ?.takeIf { it.isPresent }?.get()
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun getAvailableLanguages1(): MutableList<String>? {
        // Maps each available Language to its locale string; returns null when no engine exists.
        return iEngine?.availableLanguages(false)?.map { it.locale }?.toMutableList()
    }

    override fun getAvailableLanguages(): MutableList<String>? {
        return getAvailableLanguages1()
    }

    override fun getSearchSuggestions(context: Context, clippedCountries : Array<String>, isClippedCountries: Boolean, latLng: LatLng?, query: String): List<SearchResult> {
        val result = ArrayList<SearchResult>()
        // Queries failing WordsUtils.checkElneVia skip the engine entirely and return an empty
        // list.
        if (WordsUtils.checkElneVia(query)) {
            val params = ArrayList<AutosuggestOption>()
            params.add(AutosuggestOptions.language(Language(getMapLanguageCode())))
            // The focus is added only when both latitude and longitude pass validation, so a null
            // or out-of-range position searches without focus.
            if (latLng != null && latLng.isLatValid() && latLng.isLngValid()) {
                params.add(AutosuggestOptions.focus(latLng.toCoordinates()))
            }
            params.add(AutosuggestOptions.nFocusResults(N_FOCUS_RESULTS))
            params.add(AutosuggestOptions.inputType(AutosuggestInput(TEXT)))
            // Country clipping needs both the flag and at least one code; each code is wrapped in
            // a Country.
            if (isClippedCountries && clippedCountries.isNotEmpty()) {
                params.add(
                    AutosuggestOptions.clipTo(
                        *clippedCountries.map { codeString -> Country(codeString) }.toTypedArray()
                    )
                )
            }
            // Starting empty means a missing engine or a rejected query both leave zero results
            // instead of failing.
            var suggestions: ArrayList<Suggestion> = ArrayList()
            try {
                iEngine?.autosuggest(query, *params.toTypedArray())?.let { suggestions = ArrayList(it) }
            } catch (e: IllegalArgumentException) {
                Log.d("ContentValues", "search error")
            }

            for (suggestion in suggestions) {
                result.add(ObjectAdapters.createSearchResult(suggestion, latLng))
            }
        }
        return result
    }

    /**
     * Copies the list into a typed array, keeping null elements.
     */
    private inline fun <reified T> convertToArray(list: List<T?>): Array<T?> {
        return list.toTypedArray()
    }

    /**
     * Throws NullPointerException without an engine. An unknown address resolves to the provider's
     * default coordinates instead of failing.
     */
    override fun forwardGeocode(w3wAddress: String): LatLng {
        return iEngine!!.convertToCoordinates(w3wAddress).let {
            if (it.isPresent) {
                LatLng(it.get().lat, it.get().lng)
            } else {
                LatLng(defaultsProvider.getDefaultLatitude().toDouble(), defaultsProvider.getDefaultLongitude().toDouble())
            }
        }
    }

    /**
     * Returns null both when the address is unknown and when no engine exists.
     */
    override fun forwardGeocodeWithError(w3wAddress: String): LatLng? {
        return iEngine?.convertToCoordinates(w3wAddress)?.let {
            if (it.isPresent) {
                LatLng(it.get().lat, it.get().lng)
            } else {
                null
            }
        }
    }

    override fun getDistance(from: LatLng, to: LatLng): Double {
        // Location.distanceBetween writes the distance in metres to index 0, so only that slot is
        // read.
        val result = FloatArray(5)
        Location.distanceBetween(
            from.lat,
            from.lng,
            to.lat,
            to.lng,
            result
        )
        return result[0].toDouble()
    }

    override fun getDistance(from: W3WCoordinates, to: W3WCoordinates): Double {
        val result = FloatArray(5)
        Location.distanceBetween(
            from.lat,
            from.lng,
            to.lat,
            to.lng,
            result
        )
        return result[0].toDouble()
    }

    /**
     * An absent result or a missing engine gives a Place with an empty string.
     */
    override fun getNearestPlace(latLng: LatLng, language: String?): Place {
        val optionalText = iEngine?.nearestPlace(
            latLng.toCoordinates(),
            getLanguage(language)
        )
        return if (optionalText != null && optionalText.isPresent) {
            Place(optionalText.get())
        } else {
            Place("")
        }
    }

    override fun getCountry(latLng: LatLng): com.elnevia.sdkwrapper.model.Country {
        // Throws NullPointerException when no engine exists.
        val code = iEngine!!.country(latLng.toCoordinates()).code
        return com.elnevia.sdkwrapper.model.Country(code)
    }

    /**
     * Each grid segment becomes a GridLine from its start to its end. A missing engine or a box
     * the engine rejects gives an empty list.
     */
    override fun gridLines(sw: LatLng, ne: LatLng): List<GridLine> {
        return try {
            iEngine?.gridSection(BoundingBox(sw.toCoordinates(), ne.toCoordinates()))?.map {
                GridLine(
                    LatLng(it.start.lat, it.start.lng),
                    LatLng(it.end.lat, it.end.lng)
                )
            } ?: ArrayList()
        } catch (ex: IllegalArgumentException) {
            ArrayList()
        }
    }

    override fun boundingBox(position: LatLng): com.elnevia.sdkwrapper.model.BoundingBox {
        // Returns the grid square containing the position as its south-west and north-east
        // corners; throws without an engine.
        val boundingBox = iEngine!!.gridSquare(position.toCoordinates())
        return com.elnevia.sdkwrapper.model.BoundingBox(
            LatLng(boundingBox.sw.lat, boundingBox.sw.lng),
            LatLng(boundingBox.ne.lat, boundingBox.ne.lng)
        )
    }

    /**
     * Asks for three results with the vocon-hybrid input type in the current map language. For
     * example, a radius of 500 adds a second clipTo limiting results to a 500 m circle around
     * latLng. A radius of 0 or below adds no circle. The focus is added only when
     * shouldIncludeFocus is true, although the circle always centres on latLng.
     */
    override fun getVoiceSearchSuggestions(clippedCountries : Array<String>, isClippedCountries: Boolean, latLng: LatLng, query:String, radius: Double, shouldIncludeFocus:Boolean): MutableList<SearchResult>{
        val startPositions = ArrayList<SearchResult>()
        val focusCoords = latLng.toCoordinates()
        val autoSuggestRawDataOption = ArrayList<AutosuggestOption>()
        autoSuggestRawDataOption.add(AutosuggestOptions.language(Language(getMapLanguage())))
        autoSuggestRawDataOption.add(AutosuggestOptions.nResults(VOICE_RESULTS_NUMBER))
        autoSuggestRawDataOption.add(AutosuggestOptions.inputType(AutosuggestInput(VOCON_HYBRID)))
        autoSuggestRawDataOption.add(AutosuggestOptions.nFocusResults(N_FOCUS_RESULTS))
        if (isClippedCountries && clippedCountries.isNotEmpty()) {
            autoSuggestRawDataOption.add(
                AutosuggestOptions.clipTo(
                    *clippedCountries.map { codeString -> Country(codeString) }.toTypedArray()
                )
            )
        }
        if (shouldIncludeFocus) {
            autoSuggestRawDataOption.add(AutosuggestOptions.focus(focusCoords))
        }
        if (radius > 0.0) {
            autoSuggestRawDataOption.add(
                AutosuggestOptions.clipTo(
                    Circle(focusCoords, Distance.meters(radius))
                )
            )
        }
        // Any exception is logged and swallowed, which is broader than the
        // IllegalArgumentException caught in getSearchSuggestions; results added before a failure
        // are kept.
        try {
            // Perform autosuggest via the device engine

            iEngine?.autosuggest(query, *autoSuggestRawDataOption.toTypedArray())?.let { suggestionList ->
                for (suggestion in suggestionList) {
                    startPositions.add(ObjectAdapters.createSearchResult(suggestion, latLng))
                }
            }
        } catch (ex: Exception) {
            Log.d(TAG, ex.toString())
        }
        return startPositions
    }

    override fun getMapLanguage(): String {
        return getMapLanguageCode()
    }

    private fun getMapLanguageCode(): String {
        // Prefers the current dialect's locale language code and otherwise uses the provider's
        // default SDK language.
        return W3wSDKModel.currentDialect?.localeLanguageCode() ?: defaultsProvider.getDefaultSdkLanguage()
    }

    override fun languageCode(w3wAddress: String): String {
        val address = w3wAddress.trim()
        // For example, "   " trims to blank and returns "en" without touching the engine.
        if (address.isBlank()) return DEFAULT_LANGUAGE_CODE

        return runCatching {
            // A missing engine or an unrecognised address yields an empty string, not "en". The
            // default code is returned only when this call throws, after the error is logged and
            // recorded.
            iEngine?.languageOf3wa(address)?.orElse(null)?.code.orEmpty()
        }.onFailure { error ->
            Log.e(TAG, "Error languageCode", error)
            crashlyticsLogger.recordException(error)
        }.getOrDefault(DEFAULT_LANGUAGE_CODE)
    }



    override fun isLanguageAvailable(language: String?): Boolean {
        // A null language list or a null argument that is not in the list gives false.
        return getAvailableLanguages()?.contains(language) == true
    }
}
