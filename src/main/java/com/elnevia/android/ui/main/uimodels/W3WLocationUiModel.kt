/*
 * Holds one three-word-address location for display, with its coordinates, country, distance to
 * the focus point, saved state, list memberships and ordering values.
 */
package com.elnevia.android.ui.main.uimodels

import kotlin.text.toDoubleOrNull

/**
 * labelAsNumber is derived from label when not passed: "12" gives 12.0, while "Home" gives
 * Double.MAX_VALUE, so an ascending sort puts non-numeric labels after numeric ones.
 */
data class W3WLocationUiModel(
    val id: Long,
    val threeWordAddressKey: String,
    val threeWordAddress: String,
    val label: String,
    val labelAsNumber: Double = label.toDoubleOrNull() ?: Double.MAX_VALUE,
    val lat: Double,
    val lng: Double,
    val countryCode: String,
    val distanceToFocus: Double,
    val nearestLocationModel: NearestLocationUiModel,
    val isSavedLocation: Boolean,
    val language: String?,
    val order: Long,
    val createdAt: Long,
    val listIds: List<Long>,
    val locationType: Int? = null
)
