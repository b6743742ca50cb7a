/*
 * Gives the same exact-zero test for both coordinate types; a real position at exactly latitude 0,
 * longitude 0 also counts as no location.
 */
package com.elnevia.mapsearch.ui.search

import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.sdkwrapper.model.LatLng

/**
 * (0.0, 0.0) stands for "no known location" in searches.
 */
fun LatLng.isDefaultSearchLocation(): Boolean = lat == 0.0 && lng == 0.0

fun isDefaultSearchLocation(coordinates: W3WCoordinates): Boolean = coordinates.lat == 0.0 && coordinates.lng == 0.0
