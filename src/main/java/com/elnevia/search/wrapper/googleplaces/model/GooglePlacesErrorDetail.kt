/*
 * Holds an error's code, message and status; the defaults let missing JSON fields still decode.
 */
package com.elnevia.search.wrapper.googleplaces.model

import kotlinx.serialization.Serializable

@Serializable
internal data class GooglePlacesErrorDetail(
    val code: Int = 0,
    val message: String = "",
    val status: String = "",
)
