package com.elnevia.search.wrapper.mapbox

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One suggestion of a Mapbox Search suggest answer; its id is what a retrieve call takes.
 */
@Serializable
internal data class Suggestion(
    @SerialName("mapbox_id") val mapboxId: String? = null,
    val name: String? = null
)

/**
 * One feature of a Mapbox Search retrieve answer: the place it describes.
 */
@Serializable
internal data class Feature(val properties: Place? = null)

/**
 * One feature of a Mapbox geocoding answer: its id and name.
 */
@Serializable
data class MapboxFeature(
    val id: String? = null,
    @SerialName("place_name") val placeName: String? = null
)
