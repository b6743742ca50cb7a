/*
 * Wraps one serializable text value, which defaults to an empty string when absent.
 */
package com.elnevia.search.wrapper.googleplaces.model

import kotlinx.serialization.Serializable

@Serializable
internal data class LocalizedText(
    val text: String = ""
)
