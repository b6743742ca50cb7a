/*
 * Immutable place record holding coordinates, an optional label, a word string, a type code and an
 * id.
 */
package com.elnevia.mapsearch.model

import com.elnevia.core.types.geometry.W3WCoordinates

data class NamedPlace(val location: W3WCoordinates, val label: String?, val threeWords: String, val locationType: Int, val id: String)
