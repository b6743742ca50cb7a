/*
 * The map display styles; the manager's saver stores them by enum name.
 */
package com.elnevia.components.compose.maps.models

enum class W3WMapType {
    NORMAL,
    SATELLITE,
    HYBRID,
    TERRAIN
}
