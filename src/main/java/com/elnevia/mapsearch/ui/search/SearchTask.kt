/*
 * Runs one search query off the main thread and reports SearchResult lists to a
 * SearchResultCallback. doInBackground removes "///" markers, then tries coordinate formats in a
 * fixed order, turning a matched coordinate into at most one SDK suggestion through reverse
 * geocoding. Other text goes to the SDK's search suggestions, or starts a PlacesApi autocomplete
 * request. Lists returned from doInBackground reach the callback in onPostExecute, while
 * autocomplete answers reach it through mRestCallback. The optional three word address callback
 * receives either a "///"-prefixed address or null.
 */
package com.elnevia.mapsearch.ui.search

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import com.elnevia.android.mapconnectornetwork.CallbackInterface
import com.elnevia.android.mapconnectornetwork.Debouncer
import com.elnevia.android.mapconnectornetwork.model.Suggestion
import com.elnevia.mapconnector.chinashift.ChinaCoordinateUtil
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapsearch.utils.ParserUtils
import com.elnevia.predictionsconnector.PlacesApi
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.WordsUtils
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.SearchResult
import com.elnevia.sdkwrapper.model.W3wSDKModel
import java.util.regex.Pattern

/**
 * Executed with the search text as its first argument; latLngLocation is the reference point for
 * distances, autocomplete and SDK search bias, and predictionsApi and the three word address
 * callback may be absent.
 */
class SearchTask(
    private val context: Context,
    private val clippedCountries: Array<String>,
    private val searchResultCallback: SearchResultCallback,
    private val searchThreeWordAddressSuggestionCallback: SearchThreeWordAddressSuggestionCallback?,
    latLngLocation: LatLngLocation,
    private val isChina: Boolean,
    private val predictionsApi: PlacesApi?
) :
    AsyncTask<String, Int, List<SearchResult>?>() {
    /**
     * Copied from latLngLocation in init; read by mRestCallback, the autocomplete requests and
     * searchLocation.
     */
    private val mLatLng: LatLng
    /**
     * Receives autocomplete answers, which can arrive after doInBackground has already returned
     * null, and hands the converted list straight to searchResultCallback rather than through
     * onPostExecute.
     */
    private val mRestCallback: CallbackInterface<List<Suggestion>?> =
        object : CallbackInterface<List<Suggestion>?> {
            override fun success(response: List<Suggestion>?) {
                // A cancelled task delivers nothing, not even an empty list.
                if (!isCancelled) {
                    val suggestions = ArrayList<SearchResult>()
                    // A null response still produces a callback, with an empty list.
                    if (response != null) {
                        for (suggestion in response) {
                            val threeWordAddress = suggestion.threeWordAddress
                            // Only suggestions with a three word address get a new distance,
                            // measured from its forward-geocoded point to mLatLng; the others keep
                            // the distance they came with.
                            if (threeWordAddress != null) {
                                suggestion.distance = W3wSdk.getInstance().getDistance(
                                    W3wSdk.getInstance().forwardGeocode(threeWordAddress),
                                    mLatLng
                                )
                            }
                            val searchResult = SearchResult()
                            searchResult.isFromSdk = suggestion.isFromW3wSdk
                            searchResult.countryCode = suggestion.countryCode
                            searchResult.distance = suggestion.distance
                            searchResult.language = suggestion.language
                            searchResult.threeWordAddress = suggestion.threeWordAddress
                            searchResult.placeId = suggestion.place_id
                            searchResult.latitude = suggestion.latitude
                            searchResult.longitude = suggestion.longitude

                            // Place name and location are copied only when a placeResult is
                            // present; otherwise they keep SearchResult's defaults.
                            if (suggestion.placeResult != null) {
                                searchResult.placeName =
                                    suggestion.placeResult!!.name
                                searchResult.placeLocation =
                                    suggestion.placeResult!!.location
                            }
                            searchResult.zoomLevel =
                                SuggestionZoomParser.getZoomLevel(suggestion.types)
                            suggestions.add(searchResult)
                        }
                    }
                    searchResultCallback.onSearchResult(suggestions)
                }
            }

            override fun failure(message: String, errorCode: String) {
            }
        }

    init {
        mLatLng = LatLng(latLngLocation.latitude, latLngLocation.longitude)
    }

    /**
     * Coordinate checks test the raw strings[0] but parse the cleaned text; the first matching
     * branch decides the result. Null means results come later through mRestCallback, or not at
     * all.
     */
    override fun doInBackground(vararg strings: String): List<SearchResult>? {
        if (!isCancelled) {
            var currentSearchString = strings[0]
            // A leading or trailing "///" marks a three word address; search without the slashes
            if (currentSearchString.startsWith("///") || currentSearchString.endsWith("///")) {
                // Every slash is removed, not only the marker: "///a.b.c" becomes "a.b.c".
                currentSearchString = currentSearchString.replace("/", "").trim { it <= ' ' }
            }
            Debouncer.cancelDebouncer()
            // Biased by searchLocation; the checkElneVia and final branches read this list, and
            // other branches replace or ignore it.
            var suggestions: List<SearchResult?> = W3wSdk.getInstance().getSearchSuggestions(
                context,
                clippedCountries,
                searchLocation,
                currentSearchString,
                isChina
            )
            // The degree-based formats are tried before the plain decimal ones. Example: "51.5,
            // -0.12" fails DDM and DMS, then passes checkDdPattern as "51.5,-0.12".
            return if (checkDdmPattern(strings[0])) {
                handleDdmPattern(currentSearchString)
            } else if (checkDmsPattern(strings[0])) {
                handleDmsPattern(currentSearchString)
            } else if (checkDdPattern(strings[0])) {
                handleDdPattern(currentSearchString, DD_PATTERN)
            } else if (checkDdPrefixPattern(strings[0])) {
                handleDdPattern(currentSearchString, DD_PATTERN_PREFIX)
            } else if (checkDdSuffixPattern(strings[0])) {
                handleDdPattern(currentSearchString, DD_PATTERN_SUFFIX)
            } else if (WordsUtils.checkElneVia(currentSearchString)) {
                // For the "vi" dialect the spaces are removed and the SDK search is repeated with
                // the joined text.
                if (W3wSDKModel.currentDialect != null && W3wSDKModel.currentDialect!!.languageCode == "vi") {
                    currentSearchString = currentSearchString.replace(" ".toRegex(), "")
                    suggestions = W3wSdk.getInstance().getSearchSuggestions(
                        context,
                        clippedCountries,
                        searchLocation,
                        currentSearchString,
                        isChina
                    )
                }
                handleSdkSearchSuggestions(suggestions)
            } else if (WordsUtils.mayBeA3WordAddress(currentSearchString) != null) {
                // An explicit "///" prefix searches the SDK without a location bias and returns
                // its list directly.
                if (strings[0].startsWith("///")) {
                    suggestions = W3wSdk.getInstance().getSearchSuggestions(
                        context,
                        clippedCountries,
                        null,
                        WordsUtils.mayBeA3WordAddress(currentSearchString)!!,
                        isChina
                    )
                    handleSdkSearchSuggestions(suggestions)
                } else {
                    // Without the prefix, autocomplete starts on the raw text, and separately the
                    // SDK looks for a three word address to offer; the task itself returns null.
                    predictionsApi?.findAutocompletePredictions(
                        strings[0],
                        LatLng(
                            mLatLng.lat,
                            mLatLng.lng
                        ), mRestCallback
                    )
                    if (searchThreeWordAddressSuggestionCallback != null) {
                        val localSuggestionsAsync = W3wSdk.getInstance().getSearchSuggestions(
                            context,
                            clippedCountries,
                            null, WordsUtils.mayBeA3WordAddress(currentSearchString)!!
                                .replace("/".toRegex(), ""), isChina
                        )
                        // When the SDK finds nothing here, the suggestion callback is not called
                        // at all, unlike the final fallback, which sends null.
                        if (!localSuggestionsAsync.isEmpty()) {
                            // Only the first SDK hit is used. "\P{L}+" strips every run of
                            // non-letters, so "///a.b.c" and typed "a b c" both reduce to "abc"
                            // and match.
                            val threeWordAddressSuggestion =
                                "///" + localSuggestionsAsync[0]!!.threeWordAddress
                            // Offer the suggestion only when it has the same letters as the typed text
                            if (threeWordAddressSuggestion.replace("\\P{L}+".toRegex(), "") == currentSearchString.replace(
                                    "\\P{L}+".toRegex(),
                                    ""
                                )
                            ) {
                                searchThreeWordAddressSuggestionCallback.onThreeWordAddressSuggestion(
                                    threeWordAddressSuggestion
                                )
                            } else {
                                searchThreeWordAddressSuggestionCallback.onThreeWordAddressSuggestion(null)
                            }
                        }
                    }
                    null
                }
            } else if (suggestions.isEmpty() && !strings[0].startsWith("///")) {
                handlePredictionApi(strings[0])
                if (searchThreeWordAddressSuggestionCallback != null) searchThreeWordAddressSuggestionCallback.onThreeWordAddressSuggestion(
                    null
                )
                null
            } else {
                // SDK results exist but no earlier branch applied, so onPostExecute delivers
                // nothing.
                null
            }
        }
        return null
    }

    /**
     * Starts autocomplete only when predictionsApi is present and isLiteOrEnterpriseApp is false;
     * results arrive through mRestCallback.
     */
    private fun handlePredictionApi(currentSearchString: String) {
        if (predictionsApi != null && !isLiteOrEnterpriseApp) {
            predictionsApi.findAutocompletePredictions(
                currentSearchString,
                LatLng(
                    mLatLng.lat,
                    mLatLng.lng
                ),
                mRestCallback
            )
        }
    }

    /**
     * Outside China mode an empty list becomes null, so onPostExecute skips the callback; in China
     * mode an empty list is still delivered.
     */
    private fun handleSdkSearchSuggestions(suggestionList: List<SearchResult?>): List<SearchResult>? {
        val actualList = ArrayList<SearchResult?>(suggestionList)
        return if (!isChina && actualList.isEmpty()) {
            null
        } else actualList as List<SearchResult>
    }

    /**
     * A location of exactly (0.0, 0.0) counts as no location, so the SDK search is not biased
     * towards it.
     */
    private val searchLocation: LatLng?
        get() = if (mLatLng == null) null else if (mLatLng.lat == 0.0 && mLatLng.lng == 0.0) null else mLatLng

    /**
     * Picks the parser by the identity of the pattern object and feeds it the same filterLatLong
     * form that the check used; an unparsable string gives an empty list.
     */
    private fun handleDdPattern(currentSearchString: String, ddPattern: Pattern): List<SearchResult> {
        val suggestions = ArrayList<SearchResult>()
        var latLngLocation: LatLngLocation? = null
        if (ddPattern == DD_PATTERN_PREFIX) {
            latLngLocation =
                ParserUtils().parseDdPrefixPattern(ddPattern, filterLatLong(currentSearchString))
        } else if (ddPattern == DD_PATTERN_SUFFIX) {
            latLngLocation =
                ParserUtils().parseDdSuffixPattern(ddPattern, filterLatLong(currentSearchString))
        } else {
            latLngLocation =
                ParserUtils().parseDdPattern(ddPattern, filterLatLong(currentSearchString))
        }
        return if (latLngLocation != null) {
            getSuggestions(latLngLocation)
        } else suggestions
    }

    /**
     * No filterLatLong here, matching checkDdmPattern, which also tests the unfiltered text.
     */
    private fun handleDdmPattern(currentSearchString: String): List<SearchResult> {
        val suggestions = ArrayList<SearchResult>()
        val latLngLocation = ParserUtils().parseDdmPattern(DDM_PATTERN, currentSearchString)
        return if (latLngLocation != null) {
            getSuggestions(latLngLocation)
        } else suggestions
    }

    private fun handleDmsPattern(currentSearchString: String): List<SearchResult> {
        val suggestions = ArrayList<SearchResult>()
        val latLngLocation = ParserUtils().parseDmsPattern(DMS_PATTERN, currentSearchString)
        return if (latLngLocation != null) {
            getSuggestions(latLngLocation)
        } else suggestions
    }

    /**
     * Returns at most one result. In China mode, a point outside China gives an empty list.
     * Otherwise the point is reverse-geocoded in the map language, that address is searched with
     * the point as bias, and only the first hit is kept.
     */
    private fun getSuggestions(latLngLocation: LatLngLocation): List<SearchResult> {
        val suggestions = ArrayList<SearchResult>()
        if (isChina && !ChinaCoordinateUtil.isInChina(
                latLngLocation.latitude,
                latLngLocation.longitude
            )
        ) {
            return suggestions
        }
        val result: String? =
            W3wSdk.getInstance().reverseGeocode(latLngLocation.latitude,
                latLngLocation.longitude,
                W3wSdk.getInstance().getMapLanguage())
        if (!TextUtils.isEmpty(result)) {
            val tmpSuggestions: List<SearchResult?> =
                W3wSdk.getInstance().getSearchSuggestions(context, clippedCountries, LatLng(
                    latLngLocation.latitude,
                    latLngLocation.longitude
                ),result!!,isChina
                )
            if (!tmpSuggestions.isEmpty()) {
                suggestions.add(tmpSuggestions[0]!!)
            }
        }
        return suggestions
    }

    /**
     * Any non-null list, even an empty one, is delivered; null means nothing is delivered.
     */
    override fun onPostExecute(suggestions: List<SearchResult>?) {
        suggestions?.let {
            searchResultCallback.onSearchResult(
                it
            )
        }
    }

    private val isLiteOrEnterpriseApp: Boolean
        get() = false

    companion object {
        private const val TAG = "SearchTask"
        /**
         * Signed decimal pair, for example "51.5,-0.12"; the expression checks only the form, not
         * the range.
         */
        private val DD_PATTERN: Pattern = Pattern.compile(
            "^(\\-?\\d+(\\.\\d+)?),\\s*(\\-?\\d+(\\.\\d+)?)$",
            Pattern.CASE_INSENSITIVE
        )
        /**
         * Hemisphere letter before each number: "N51.5 W0.12" becomes "N51.5,W0.12" after
         * filterLatLong and matches.
         */
        private val DD_PATTERN_PREFIX: Pattern = Pattern.compile(
            "^([SNsn])\\s*(\\d+\\.?\\d*)[\\s,]*([ewEW])\\s*(\\d+\\.?\\d*)$",
            Pattern.CASE_INSENSITIVE
        )
        /**
         * Hemisphere letter after each number, for example "51.5N 0.12W".
         */
        private val DD_PATTERN_SUFFIX: Pattern = Pattern.compile(
            "^(\\d+\\.?\\d*)\\s*([SNsn])[\\s,]*(\\d+\\.?\\d*)\\s*([ewEW])$",
            Pattern.CASE_INSENSITIVE
        )
        /**
         * Degrees and decimal minutes, for example "51°30.5'N 0°7.2'W"; the second letter may be
         * E, O or W.
         */
        private val DDM_PATTERN: Pattern = Pattern.compile(
            "^(\\d{1,3})°\\s*(-?\\d+\\.?\\d*)'\\s*([SNsn])[\\s,]*(\\d{1,3})°\\s*(-?\\d+\\.?\\d*)'\\s*([eowEOW])$",
            Pattern.CASE_INSENSITIVE
        )
        /**
         * Degrees, minutes and seconds, for example "51°30'26\"N 0°7'39\"W", with straight or
         * typographic quote marks.
         */
        private val DMS_PATTERN: Pattern = Pattern.compile(
            "^(\\d{1,3})°\\s*(\\d{1,2})['’]\\s*([\\d.]+)[\\\"”]\\s*([SNsn])[\\s,]*(\\d{1,3})°\\s*(\\d{1,2})['’]\\s*([\\d.]+)[\\\"”]\\s*([eowEOW])$",
            Pattern.CASE_INSENSITIVE
        )

        /**
         * The DD checks apply the same filterLatLong normalisation that handleDdPattern later
         * parses.
         */
        private fun checkDdPattern(searchString: String): Boolean {
            return DD_PATTERN.matcher(filterLatLong(searchString).trim { it <= ' ' }).matches()
        }

        private fun checkDdPrefixPattern(searchString: String): Boolean {
            return DD_PATTERN_PREFIX.matcher(filterLatLong(searchString).trim { it <= ' ' })
                .matches()
        }

        private fun checkDdSuffixPattern(searchString: String): Boolean {
            return DD_PATTERN_SUFFIX.matcher(filterLatLong(searchString).trim { it <= ' ' })
                .matches()
        }

        private fun checkDdmPattern(searchString: String): Boolean {
            return DDM_PATTERN.matcher(searchString.trim { it <= ' ' }).matches()
        }

        private fun checkDmsPattern(searchString: String): Boolean {
            return DMS_PATTERN.matcher(searchString.trim { it <= ' ' }).matches()
        }

        /**
         * With a comma, commas become spaces and every whitespace run then becomes one comma:
         * "51.5, -0.12" gives "51.5,-0.12". Without a comma, only the whitespace runs are
         * replaced.
         */
        private fun filterLatLong(originalString: String): String {
            return if (originalString.contains(",")) {
                originalString.replace(",".toRegex(), " ").trim { it <= ' ' }
                    .replace("\\s+".toRegex(), ",")
            } else {
                originalString.replace("\\s+".toRegex(), ",")
            }
        }
    }
}
