package com.elnevia.components.compose.maps

/**
 * The map SDK that draws the map behind [W3WMapComponent].
 */
enum class MapProvider {
    GOOGLE_MAP,
    MAPBOX
}
