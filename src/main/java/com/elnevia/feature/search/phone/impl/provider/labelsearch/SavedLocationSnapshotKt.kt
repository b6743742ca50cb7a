/*
 * Converts saved Realm locations into plain snapshots and turns those snapshots into resolved
 * search results. toSnapshot runs first and drops any record that lacks a required field.
 * toSearchResult then builds the address and adds string extras: the label, the first list's
 * colour and an optional distance from a focus point.
 */
@file:JvmName("SavedLocationSnapshotKt")

package com.elnevia.feature.search.phone.impl.provider.labelsearch

import android.location.Location

import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WProprietaryLanguage
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.search.wrapper.core.SearchResult

private const val METERS_PER_KILOMETER = 1000.0

/**
 * Returns null as soon as any of the seven required fields is null, so callers get either a
 * complete snapshot or nothing. Only nearestPlace and listIds fall back to empty values.
 */
internal fun LocationRealm.toSnapshot(): SavedLocationSnapshot? {
    val id = id ?: return null
    val label = label ?: return null
    val words = address ?: return null
    val lat = lat ?: return null
    val lng = lng ?: return null
    val language = language ?: return null
    val countryCode = countryCode ?: return null
    return SavedLocationSnapshot(
        id = id,
        label = label,
        words = words,
        lat = lat,
        lng = lng,
        language = language,
        countryCode = countryCode,
        nearestPlace = nearestPlace ?: "",
        listIds = listIds?.toList() ?: emptyList(),
    )
}

internal fun SavedLocationSnapshot.toSearchResult(
    query: String,
    colorMap: Map<Long, String> = emptyMap(),
    focus: W3WCoordinates? = null,
): SearchResult.ResolvedAddress {
    // Only the first list id picks the colour. With no ids or no map entry, the listColor extra is
    // left out.
    val primaryListId = listIds.firstOrNull()
    val listColor = primaryListId?.let { colorMap[it] }
    // Location.distanceBetween writes metres into results[0], and dividing by 1000 gives
    // kilometres, so 2500 m becomes 2.5.
    val distanceToFocus = focus?.let {
        val results = FloatArray(1)
        Location.distanceBetween(it.lat, it.lng, lat, lng, results)
        (results[0] / METERS_PER_KILOMETER)
    }
    return SearchResult.ResolvedAddress(
        query = query,
        source = "LabelSearchProvider",
        address = W3WAddress(
            words = words,
            center = W3WCoordinates(
                lat = lat,
                lng = lng,
            ),
            square = null,
            language = W3WProprietaryLanguage(language, null, null, null),
            country = W3WCountry(countryCode),
            nearestPlace = nearestPlace,
        ),
        extras = buildMap {
            distanceToFocus?.let { put("distanceToFocus", it.toString()) }
            put("listLabel", label)
            listColor?.let { put("listColor", it) }
        },
    )
}
