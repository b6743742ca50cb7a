package com.elnevia.search.wrapper.googleplaces.model

import com.elnevia.core.types.common.W3WError
import kotlinx.serialization.Serializable

/**
 * Google Places API error response.
 *
 * @property code Error code.
 * @property status Error status string.
 * @property apiMessage Message from the API.
 */
@Serializable
data class GooglePlacesApiError internal constructor(
    val code: Int,
    val status: String,
    val apiMessage: String
) : W3WError(
    "[$status $code] $apiMessage"
)
