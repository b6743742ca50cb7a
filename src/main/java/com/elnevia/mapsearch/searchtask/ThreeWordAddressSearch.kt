/*
 * Wraps the SDK's three word address suggestions. getSearchResults returns them as a new mutable
 * list, or null when there are none. getSearchSuggestion queries with a candidate address and
 * returns the top suggestion prefixed with three slashes, but only when its letters equal the
 * query's letters.
 */
package com.elnevia.mapsearch.searchtask

import android.content.Context
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.WordsUtils
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.SearchResult
import java.util.Locale

internal object ThreeWordAddressSearch {

    fun getSearchResults(
        context: Context,
        searchString: String,
        latLngLocation: LatLng?,
        clippedCountries: Array<String>,
        isClippedCountries: Boolean
    ): MutableList<SearchResult>? {
        val searchList = W3wSdk.getInstance().getSearchSuggestions(
            context,
            clippedCountries, isClippedCountries,
            latLngLocation, searchString
        )
        // Empty SDK results become null rather than an empty list, so callers must check for null.
        return if (searchList.isEmpty()) {
            null
        } else {
            val searchResults: MutableList<SearchResult> = ArrayList()
            searchResults.addAll(searchList)
            searchResults
        }
    }

    fun getSearchSuggestion(
        context: Context,
        searchQuery: String,
        latLngLocation: LatLng?,
        clippedCountries: Array<String>,
        isClippedCountries: Boolean
    ): String? {
        val mayBeAw3wString = WordsUtils.mayBeA3WordAddress(searchQuery)
        val queryToSearch = if (mayBeAw3wString == null) searchQuery else mayBeAw3wString
        // Slashes are removed from the query before it reaches the SDK.
        val searchList = W3wSdk.getInstance().getSearchSuggestions(
            context, clippedCountries,
            isClippedCountries, latLngLocation, queryToSearch.replace("/", "")
        )
        if (searchList.isNotEmpty()) {
            // Only letters are compared, and the query is lowercased, so slashes, dots, spaces and
            // case are ignored: "Apple Table River" and a top result "apple.table.river" both
            // reduce to "appletableriver".
            val sCleaned = ("///" + searchList[0].threeWordAddress)
                .replace("\\P{L}+".toRegex(), "")
            if (sCleaned ==
                    searchQuery.replace("\\P{L}+".toRegex(), "")
                        .lowercase(Locale.ENGLISH)
            ) {
                return "///" + searchList[0].threeWordAddress
            }
        }
        return null
    }
}
