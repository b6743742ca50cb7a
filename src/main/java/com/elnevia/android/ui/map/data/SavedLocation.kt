/*
 * Stored location value with a required address, id and coordinates, optional metadata, and list
 * ids.
 */
package com.elnevia.android.ui.map.data

data class SavedLocation(
    val threeWordAddress: String,
    val label: String?,
    val nearestPlace: String?,
    val countryCode: String?,
    val locationType: Int?,
    val language: String?,
    val lat: Double,
    val lng: Double,
    val id: String,
    val listIds: List<Long>
)
