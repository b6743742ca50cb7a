/*
 * Runs a search by classifying the input with SearchInputParser and giving it to a matching
 * handler, whose getSearchResponse produces the result. getSearchResults is the entry point, and
 * getSearchHandler builds a new handler on every call. The handlers share this task's context,
 * places API client and the clipping settings passed in. Grid and coordinate inputs both go to a
 * coordinate handler, and only the possible-address handler gets the API-enabled flag. A confirmed
 * three word address gets a location that is null when the current one is the default.
 */
package com.elnevia.mapsearch.searchtask

import android.content.Context
import com.elnevia.mapsearch.ui.search.isDefaultSearchLocation
import com.elnevia.predictionsconnector.PlacesApi
import com.elnevia.sdkwrapper.model.LatLng

class SearchTask(
    private val context: Context,
    private val isApiSearchEnabled: Boolean = true,
    private val placesApi: PlacesApi
) : ISearchTask {

    /**
     * Suspends while the chosen handler builds its response; nothing is kept between calls.
     */
    override suspend fun getSearchResults(
        searchString: String,
        currentLocation: LatLng,
        clippedCountries: Array<String>,
        isClippedCountries: Boolean
    ): ISearchResponse {
        return getSearchHandler(
            searchInput = searchString,
            location = currentLocation,
            clipToCountries = clippedCountries,
            isClipToCountries = isClippedCountries
        ).getSearchResponse()
    }

    /**
     * Turns the default search location into null, so the three word address search gets no
     * location when only the default is known; any other location passes through unchanged.
     */
    private fun getSearchLocation(currentLocation: LatLng): LatLng? {
        return if (currentLocation.isDefaultSearchLocation()) {
            null
        } else {
            currentLocation
        }
    }

    private fun getSearchHandler(
        searchInput: String,
        location: LatLng,
        clipToCountries: Array<String>,
        isClipToCountries: Boolean
    ): ISearchHandler {
        // The when has no else branch and is exhaustive because SearchType is sealed, so a new
        // case will not compile until it is handled here.
        return when (val result = SearchInputParser.getSearchType(searchInput)) {
            is SearchInputParser.SearchType.UkNationalGridSearchType -> {
                CoordinateSearchHandler(
                    context = context,
                    searchLocation = result.searchLocation,
                    clippedCountries = clipToCountries,
                    isClippedCountries = isClipToCountries
                )
            }
            is SearchInputParser.SearchType.CoordinateSearchType -> {
                CoordinateSearchHandler(
                    context = context,
                    searchLocation = result.searchLocation,
                    clippedCountries = clipToCountries,
                    isClippedCountries = isClipToCountries
                )
            }
            is SearchInputParser.SearchType.ApiSearchType -> {
                // The API handler gets the location unchanged, even when it is the default, and
                // gets no country clipping.
                ApiSearchHandler(
                    searchQuery = result.searchInput,
                    currentLocation = location,
                    placesApi = placesApi
                )
            }
            is SearchInputParser.SearchType.MayBeAThreeWordAddressSearchType -> {
                MayBeAThreeWordAddressSearchHandler(
                    context = context,
                    searchQuery = result.searchInput,
                    mayBeAw3wString = result.mayBeAw3wString,
                    latLngLocation = location,
                    clippedCountries = clipToCountries,
                    isClippedCountries = isClipToCountries,
                    isApiSearchEnabled = isApiSearchEnabled,
                    placesApi = placesApi
                )
            }
            is SearchInputParser.SearchType.ThreeWordAddressSearchType -> {
                ThreeWordAddressSearchHandler(
                    context = context,
                    searchString = result.searchInput,
                    latLngLocation = getSearchLocation(location),
                    clippedCountries = clipToCountries,
                    isClippedCountries = isClipToCountries
                )
            }
        }
    }
}
