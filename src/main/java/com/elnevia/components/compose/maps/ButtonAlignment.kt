package com.elnevia.components.compose.maps

/**
 * Where the map buttons column sits inside the map.
 */
enum class ButtonAlignment {
    TopStart,
    TopEnd,
    BottomStart,
    BottomEnd
}
