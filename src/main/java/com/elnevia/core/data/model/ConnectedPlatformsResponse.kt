/*
 * Connected-platforms response model; the language may be null, and the platforms are grouped by
 * category.
 */
package com.elnevia.core.data.model

data class ConnectedPlatformsResponse(
    val language: String?,
    val platforms: ConnectedPlatforms
)
