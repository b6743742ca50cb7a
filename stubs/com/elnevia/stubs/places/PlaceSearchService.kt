/*
 * Stands in for the outside place-search web services the search wrapper's place providers call:
 * Google Places (autocomplete, place details) and Mapbox Search (suggest, retrieve). It answers
 * from the places it is given (add); nothing is built in.
 */
package com.elnevia.stubs.places

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object PlaceSearchService {
    data class Place(val id: String, val name: String, val address: String, val lat: Double, val lng: Double)

    private val places = mutableListOf<Place>()

    @Synchronized
    fun add(name: String, address: String, lat: Double, lng: Double): Place =
        Place("place-${places.size + 1}", name, address, lat, lng).also { places += it }

    @Synchronized
    fun clear() = places.clear()

    /**
     * Places whose name or address has a word starting with each word of [query]; within
     * [radiusMeters] of [near] when both are given, nearest first.
     */
    @Synchronized
    fun autocomplete(query: String, near: Pair<Double, Double>?, radiusMeters: Double?, limit: Int): List<Place> {
        val words = query.lowercase().split(Regex("\\W+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        return places
            .filter { place ->
                val placeWords = "${place.name} ${place.address}".lowercase().split(Regex("\\W+"))
                words.all { w -> placeWords.any { it.startsWith(w) } }
            }
            .filter { near == null || radiusMeters == null || distance(near, it) <= radiusMeters }
            .sortedBy { if (near == null) 0.0 else distance(near, it) }
            .take(limit)
    }

    @Synchronized
    fun details(id: String): Place? = places.firstOrNull { it.id == id }

    private fun distance(from: Pair<Double, Double>, place: Place): Double {
        val (lat1, lng1) = Math.toRadians(from.first) to Math.toRadians(from.second)
        val (lat2, lng2) = Math.toRadians(place.lat) to Math.toRadians(place.lng)
        val h = sin((lat2 - lat1) / 2).pow(2) + cos(lat1) * cos(lat2) * sin((lng2 - lng1) / 2).pow(2)
        return 2 * 6_371_000.0 * asin(sqrt(h))
    }
}
