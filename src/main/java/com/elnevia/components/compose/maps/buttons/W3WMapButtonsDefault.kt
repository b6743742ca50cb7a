package com.elnevia.components.compose.maps.buttons

/**
 * Defaults of the buttons drawn over the map.
 */
object W3WMapButtonsDefault {
    /** Accessibility labels of the map buttons. */
    data class ContentDescription(
        val myLocation: String,
        val recallLocation: String,
        val mapType: String
    )

    fun defaultContentDescription(
        myLocation: String = "My location",
        recallLocation: String = "Go to the selected square",
        mapType: String = "Map type"
    ) = ContentDescription(myLocation = myLocation, recallLocation = recallLocation, mapType = mapType)
}
