/*
 * Carries an address, a position, selected list ids and an optional last known location.
 */
package com.elnevia.android.ui.map.data

import com.elnevia.core.types.geometry.W3WCoordinates

data class MyListsRequiredData(val threeWordAddress: String, val position: W3WCoordinates, val selectedLists: List<Long>, val lastKnownLocation: W3WCoordinates?)
