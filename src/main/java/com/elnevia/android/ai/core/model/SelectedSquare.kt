package com.elnevia.android.ai.core.model

/**
 * Represents a selected elnevia square.
 * 
 * Contains the coordinates and associated metadata for a three-word address.
 */
data class SelectedSquare(
    val lat: Double,
    val lng: Double,
    val country: String? = null,
    val nearestPlace: String? = null,
    val threeWordAddress: String? = null,
    val language: String? = null,
    val locale: String? = null
)
