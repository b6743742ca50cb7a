/*
 * Serializable autocomplete reply; if the suggestions field is absent, decoding yields an empty
 * list instead of failing.
 */
package com.elnevia.search.wrapper.googleplaces.model

import kotlinx.serialization.Serializable

@Serializable
internal data class AutocompleteResponse(
    val suggestions: List<Suggestion> = emptyList()
)
