/*
 * Bundles deep-link coordinates, language and address with a flag for isFromContentScreen.
 */
package com.elnevia.android.ui.map.data

import com.elnevia.core.types.geometry.W3WCoordinates

data class DeepLinkLocationBundle(
    val location: W3WCoordinates, val language: String, val address: String, val isFromContentScreen: Boolean,
)
