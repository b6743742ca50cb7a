package com.elnevia.components.compose.maps.state

/**
 * State of the user's location as the my-location button shows it.
 */
enum class LocationStatus {
    SEARCHING,
    ACTIVE,
    INACTIVE
}
