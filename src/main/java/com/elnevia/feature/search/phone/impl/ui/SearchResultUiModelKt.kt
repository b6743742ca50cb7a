/*
 * Converts search results into UI models. Resolved addresses become W3WAddress, with their label
 * and list color supplied by the label-search extension functions. Suggestions become
 * StreetAddress. isLand is never passed, so it always follows the country code.
 */
@file:JvmName("SearchResultUiModelKt")

package com.elnevia.feature.search.phone.impl.ui

import com.elnevia.feature.search.phone.impl.provider.labelsearch.listColor
import com.elnevia.feature.search.phone.impl.provider.labelsearch.listLabel
import com.elnevia.search.wrapper.core.SearchResult

private const val SEA_FLAG_CODE = "ZZ"

fun SearchResult.toSearchUiModel(): SearchResultUiModel = when (this) {
    is SearchResult.ResolvedAddress -> {
        // A resolved address without a center falls back to 0.0 for both lat and lng, so it
        // displays at coordinates (0, 0) instead of failing.
        SearchResultUiModel.W3WAddress(
            words = this.address.words,
            nearestPlace = this.address.nearestPlace,
            distanceToFocusKilometers = this.distanceInKm,
            countryCode = this.address.country.twoLetterCode,
            language = this.address.language.w3wCode,
            lat = this.address.center?.lat ?: 0.0,
            lng = this.address.center?.lng ?: 0.0,
            label = this.listLabel(),
            listColor = this.listColor()
        )
    }

    is SearchResult.SearchSuggestion -> {
        // A null suggestion title becomes an empty string because StreetAddress requires a
        // non-null title, while a null subtitle is passed through unchanged.
        SearchResultUiModel.StreetAddress(
            this.title ?: "",
            this.subtitle
        )
    }
}
