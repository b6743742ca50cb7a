/*
 * Works out what kind of search a raw input string is, so a caller can send it to the right
 * handler. getSearchType tries the kinds of input in a fixed order: UK National Grid,
 * degree-minute, degree-minute-second, three decimal-degree layouts, a full three word address,
 * then a possible one. The first match wins. Grid and coordinate matches are converted to a LatLng
 * by helpers that return null when conversion fails, and any null result falls back to an API
 * search of the original string. The object's only state is its compiled patterns, which are never
 * changed.
 */
package com.elnevia.mapsearch.searchtask

import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.mapsearch.utils.ParserUtils
import com.elnevia.sdkwrapper.WordsUtils
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.utils.uknationalgrid.Coordinates
import com.elnevia.sdkwrapper.utils.uknationalgrid.UKNationalGridTransformer
import java.util.regex.Pattern

internal object SearchInputParser {

    /**
     * The regex patterns for Lat-Lng formats supported by the widget
     */
    private val DD_PATTERN: Pattern =
        Pattern.compile("^(\\-?\\d+(\\.\\d+)?),\\s*(\\-?\\d+(\\.\\d+)?)\$", Pattern.CASE_INSENSITIVE)
    /**
     * Decimal degrees with a hemisphere letter before each number and no minus sign, tested after
     * filterLatLong, so "N51.5 W0.12" becomes "N51.5,W0.12" and matches.
     */
    private val DD_PATTERN_PREFIX: Pattern =
        Pattern.compile("^([SNsn])\\s*(\\d+\\.?\\d*)[\\s,]*([ewEW])\\s*(\\d+\\.?\\d*)\$", Pattern.CASE_INSENSITIVE)
    /**
     * Like the prefix form, but with the letter after each number, so "51.5N 0.12W" becomes
     * "51.5N,0.12W" and matches.
     */
    private val DD_PATTERN_SUFFIX: Pattern =
        Pattern.compile("^(\\d+\\.?\\d*)\\s*([SNsn])[\\s,]*(\\d+\\.?\\d*)\\s*([ewEW])\$", Pattern.CASE_INSENSITIVE)
    /**
     * Whole degrees of one to three digits and decimal minutes, marked with ° and ', with the
     * hemisphere letter last; the longitude letter may also be O.
     */
    private val DDM_PATTERN: Pattern = Pattern.compile(
        "^(\\d{1,3})°\\s*(-?\\d+\\.?\\d*)'\\s*([SNsn])[\\s,]*(\\d{1,3})°\\s*(-?\\d+\\.?\\d*)'\\s*([eowEOW])\$",
        Pattern.CASE_INSENSITIVE
    )
    /**
     * Degrees, whole minutes of one or two digits and decimal seconds, accepting straight or curly
     * minute and second marks.
     */
    private val DMS_PATTERN: Pattern = Pattern.compile(
        "^(\\d{1,3})°\\s*(\\d{1,2})['’]\\s*([\\d.]+)[\\\"”]\\s*([SNsn])[\\s,]*(\\d{1,3})°\\s*(\\d{1,2})['’]\\s*([\\d.]+)[\\\"”]\\s*([eowEOW])\$",
        Pattern.CASE_INSENSITIVE
    )

    /**
     * The decimal forms are filtered first, so a comma, spaces or both between the values become
     * the single comma the patterns expect; the trim strips every character up to and including
     * space.
     */
    private fun checkDdPattern(string: String) = DD_PATTERN.matcher(string.filterLatLong().trim { it <= ' ' }).matches()
    private fun checkDdPrefixPattern(string: String) = DD_PATTERN_PREFIX.matcher(string.filterLatLong().trim { it <= ' ' }).matches()
    private fun checkDdSuffixPattern(string: String) = DD_PATTERN_SUFFIX.matcher(string.filterLatLong().trim { it <= ' ' }).matches()
    /**
     * The DDM and DMS checks skip filterLatLong and rely on their patterns accepting spaces and
     * commas between parts.
     */
    private fun checkDdmPattern(string: String) = DDM_PATTERN.matcher(string.trim { it <= ' ' }).matches()
    private fun checkDmsPattern(string: String) = DMS_PATTERN.matcher(string.trim { it <= ' ' }).matches()

    // commas become separators, then every whitespace run is collapsed into a single comma
    private fun String.filterLatLong(): String {
        var string: String = this
        // Example: "51.5, -0.12" becomes "51.5  -0.12", and the space run then becomes one comma,
        // giving "51.5,-0.12".
        if (string.contains(",")) {
            string = string.replace(Regex(","), " ").trim { it <= ' ' }
        }
        return string.replace(Regex("\\s+"), ",")
    }

    fun getSearchType(searchString: String): SearchType {
        var searchInput = searchString
        // strip all slashes from a ///-prefixed or ///-suffixed address
        if (searchInput.startsWith("///") || searchInput.endsWith("///")) {
            // Every slash anywhere is removed, not just the three at one end, so "///a.b.c"
            // becomes "a.b.c".
            searchInput = searchInput.replace("/", "").trim { it <= ' ' }
        }
        // The order of these tests decides the type when more than one could match. Only the grid
        // and coordinate branches can yield null, and the trailing elvis turns that into an API
        // search of the unmodified input.
        return (if (UKNationalGridTransformer.isOSGrid(searchInput)) {
            getUkNationalGridSearchType(searchInput)
        } else if (checkDdmPattern(searchString)) {
            getCoordinateSearchType(searchInput, DDM_PATTERN)
        } else if (checkDmsPattern(searchString)) {
            getCoordinateSearchType(searchInput, DMS_PATTERN)
        } else if (checkDdPattern(searchString)) {
            getCoordinateSearchType(searchInput, DD_PATTERN)
        } else if (checkDdPrefixPattern(searchString)) {
            getCoordinateSearchType(searchInput, DD_PATTERN_PREFIX)
        } else if (checkDdSuffixPattern(searchString)) {
            getCoordinateSearchType(searchInput, DD_PATTERN_SUFFIX)
        } else if (WordsUtils.checkElneVia(searchString)) {
            SearchType.ThreeWordAddressSearchType(
                searchInput
            )
        } else if (WordsUtils.mayBeA3WordAddress(searchInput) != null) {
            // This second call must return the same non-null value as the test above, because the
            // !! below depends on it.
            val mayBeAw3wString = WordsUtils.mayBeA3WordAddress(searchInput)
            SearchType.MayBeAThreeWordAddressSearchType(
                searchString, mayBeAw3wString!!
            )
        } else {
            SearchType.ApiSearchType(searchString)
        }) ?: SearchType.ApiSearchType(searchString)
    }

    /**
     * Picks the ParserUtils method for the given pattern. Pattern has no value equality, so only
     * the five constants above select a parser, and any other pattern yields null. A null from the
     * parser also yields null, which getSearchType replaces with an API search.
     */
    private fun getCoordinateSearchType(searchInput: String, pattern: Pattern): SearchType.CoordinateSearchType? {
        val parserUtils = ParserUtils()
        val coordinates: W3WCoordinates? =
            when (pattern) {
                DDM_PATTERN -> {
                    parserUtils.parseDdmPattern(pattern, searchInput.filterLatLong())
                }
                DMS_PATTERN -> {
                    parserUtils.parseDmsPattern(pattern, searchInput.filterLatLong())
                }
                DD_PATTERN -> {
                    parserUtils.parseDdPattern(pattern, searchInput.filterLatLong())
                }
                DD_PATTERN_PREFIX -> {
                    parserUtils.parseDdPrefixPattern(pattern, searchInput.filterLatLong())
                }
                DD_PATTERN_SUFFIX -> {
                    parserUtils.parseDdSuffixPattern(pattern, searchInput.filterLatLong())
                }
                else -> {
                    null
                }
            }
        return if (coordinates != null) {
            SearchType.CoordinateSearchType(
                LatLng(
                    coordinates.lat,
                    coordinates.lng
                )
            )
        } else {
            null
        }
    }

    /**
     * Returns null when the transformer cannot convert the reference, which makes getSearchType
     * fall back to an API search.
     */
    private fun getUkNationalGridSearchType(searchString: String): SearchType.UkNationalGridSearchType? {
        val coordinates: Coordinates? = UKNationalGridTransformer.getLatLngFromOSGrid(searchString)
        return if (coordinates != null) {
            SearchType.UkNationalGridSearchType(
                LatLng(
                    coordinates.lat,
                    coordinates.lng
                )
            )
        } else {
            null
        }
    }

    /**
     * Represents the different types of search input
     */
    sealed class SearchType {
        class UkNationalGridSearchType(val searchLocation: LatLng): SearchType()
        class CoordinateSearchType(val searchLocation: LatLng): SearchType()
        class ThreeWordAddressSearchType(val searchInput: String): SearchType()
        class ApiSearchType(val searchInput: String): SearchType()
        /**
         * Keeps the original query next to the candidate that WordsUtils.mayBeA3WordAddress
         * extracted from it.
         */
        class MayBeAThreeWordAddressSearchType(
            val searchInput: String,
            val mayBeAw3wString: String
        ): SearchType()
    }
}
