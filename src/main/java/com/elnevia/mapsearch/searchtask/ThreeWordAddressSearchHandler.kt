/*
 * Runs a three-word-address search as an ISearchHandler: getSearchResponse adjusts the query for
 * the current dialect, passes it with the location and country clipping options to
 * ThreeWordAddressSearch.getSearchResults, and wraps the results in a SearchResponse.
 */
package com.elnevia.mapsearch.searchtask

import android.content.Context
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.W3wSDKModel

class ThreeWordAddressSearchHandler(
    private val context: Context,
    private val searchString: String,
    private val latLngLocation: LatLng?,
    private val clippedCountries: Array<String>,
    private val isClippedCountries: Boolean
) : ISearchHandler {

    override suspend fun getSearchResponse(): ISearchResponse {
        // currentDialect may be null, and then the query is sent unchanged.
        val dialect = W3wSDKModel.currentDialect
        // Vietnamese searches are sent with all spaces stripped
        val modifiedSearchString =
                if (dialect?.languageCode == "vi") searchString.replace(" ".toRegex(), "")
                else searchString
        return SearchResponse(
                ThreeWordAddressSearch.getSearchResults(
                        context,
                        modifiedSearchString,
                        latLngLocation,
                        clippedCountries,
                        isClippedCountries
                )
        )
    }
}
