/*
 * Holds a search hit's position and address, with flags marking its source.
 */
package com.elnevia.android.ui.map

import com.elnevia.core.types.geometry.W3WCoordinates

data class SearchResult(
    val isGoogleResult: Boolean = false,
    val isDeepLink: Boolean = false,
    val position: W3WCoordinates,
    val threeWordAddress: String
)
