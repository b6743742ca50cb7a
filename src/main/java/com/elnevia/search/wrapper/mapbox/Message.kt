/*
 * Models an error reply; decoding fails if the error field is missing.
 */
package com.elnevia.search.wrapper.mapbox

import kotlinx.serialization.Serializable

@Serializable
internal data class Message(val error: String)
