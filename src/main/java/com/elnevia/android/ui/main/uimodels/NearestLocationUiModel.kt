/*
 * Pairs a nearest-location name with its distance text, both nullable strings that default to
 * empty.
 */
package com.elnevia.android.ui.main.uimodels

data class NearestLocationUiModel(
    val nearestLocation: String? = "",
    val distanceToLocation: String? = ""
)
