/*
 * Adds a mapboxConfig extension property on W3WSearchClient that reads or replaces the first
 * registered Mapbox provider's config.
 */
@file:JvmName("MapboxSearchKt")

package com.elnevia.search.wrapper.mapbox

import com.elnevia.search.wrapper.core.W3WSearchClient

public var W3WSearchClient.mapboxConfig: MapboxConfig?
    get() = config.providers.filterIsInstance<MapboxSearchProvider>().firstOrNull()?.config
    set(value) {
        requireNotNull(value) { "mapboxConfig cannot be set to null" }
        // Without a registered Mapbox provider, this assignment does nothing.
        config.providers.filterIsInstance<MapboxSearchProvider>().firstOrNull()?.config = value
    }
