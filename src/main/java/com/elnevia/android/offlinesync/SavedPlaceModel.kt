/*
 * Holds one saved place's address, optional label, coordinates and list ids.
 */
package com.elnevia.android.offlinesync

data class SavedPlaceModel(
    val id: String,
    val threeWordAddress: String,
    val label: String?,
    val lat: Double,
    val lng: Double,
    val listIds: List<Long>
)
