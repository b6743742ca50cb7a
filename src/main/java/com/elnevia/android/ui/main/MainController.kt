/*
 * Declares a nested Map contract for deep links: one entry takes an event key and optional URL,
 * another a full location.
 */
package com.elnevia.android.ui.main

import com.elnevia.mapconnector.model.LatLngLocation

interface MainController {
    interface Map{
        fun goToMyLocationFromDeepLink(deeplinkEventKey: String, url: String? = null)
        fun selectDeepLinkLocation(
            location: LatLngLocation,
            language: String,
            address: String,
            isFromContentScreen: Boolean
        )
    }
}
