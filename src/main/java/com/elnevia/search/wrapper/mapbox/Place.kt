/*
 * Models a place; null defaults let decoding accept a missing id or name.
 */
package com.elnevia.search.wrapper.mapbox

import kotlinx.serialization.Serializable

@Serializable
internal data class Place(val id: String? = null, val name: String? = null)
