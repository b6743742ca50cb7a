package com.elnevia.mapconnector.model

/** Kind of client connected to the map connector */
enum class ConnectedClient {
    MAP, COMPASS
}
