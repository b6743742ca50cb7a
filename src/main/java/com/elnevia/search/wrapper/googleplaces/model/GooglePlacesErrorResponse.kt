/*
 * Wraps the optional error object, which stays null when the JSON has no error field.
 */
package com.elnevia.search.wrapper.googleplaces.model

import kotlinx.serialization.Serializable

@Serializable
internal data class GooglePlacesErrorResponse(
    val error: GooglePlacesErrorDetail? = null,
)
