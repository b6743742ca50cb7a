package com.elnevia.search.wrapper.googleplaces.model

import kotlinx.serialization.Serializable

/**
 * Represents a structured format of a place's name and address.
 *
 * This format breaks down the location details into a main text and a secondary text,
 * making it easier to display in user interfaces.
 *
 * @property mainText The main text representing the place's name or label.
 * @property secondaryText The secondary text often describing the place's general location (e.g., city, region).
 */
@Serializable
internal data class StructuredFormat(
    val mainText: LocalizedText? = null,
    val secondaryText: LocalizedText? = null
)
