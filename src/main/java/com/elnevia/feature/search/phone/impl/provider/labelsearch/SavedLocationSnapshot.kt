package com.elnevia.feature.search.phone.impl.provider.labelsearch

/**
 * Immutable copy of [LocationRealm].
 * Realm objects are invalidated when deleted, but this snapshot stays safe to read.
 */
internal data class SavedLocationSnapshot(
    val id: String,
    val label: String,
    val words: String,
    val lat: Double,
    val lng: Double,
    val language: String,
    val countryCode: String,
    val nearestPlace: String,
    val listIds: List<Long>,
)
