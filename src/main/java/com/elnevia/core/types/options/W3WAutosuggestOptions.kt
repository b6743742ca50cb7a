/*
 * Holds the options of one autosuggest request. The constructor is private, so values are set only
 * through Builder, and every property is a val, so they do not change after build. Fields left
 * unset stay null, an empty country list, or false for includeCoordinates.
 */
package com.elnevia.core.types.options

import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WLanguage

/**
 * Options of an autosuggest request; build them with [Builder].
 */
class W3WAutosuggestOptions private constructor(
    val focus: W3WCoordinates?,
    val language: W3WLanguage?,
    val nResults: Int?,
    val nFocusResults: Int?,
    val clipToCountry: List<W3WCountry>,
    val includeCoordinates: Boolean
) {
    /**
     * Each setter returns the same Builder through apply, so calls chain. A later call for the
     * same field replaces the earlier value, and build can be called more than once, each time
     * making a new options object.
     */
    class Builder {
        private var focus: W3WCoordinates? = null
        private var language: W3WLanguage? = null
        private var nResults: Int? = null
        private var nFocusResults: Int? = null
        private var clipToCountry: List<W3WCountry> = emptyList()
        private var includeCoordinates: Boolean = false

        fun focus(focus: W3WCoordinates?) = apply { this.focus = focus }

        fun language(language: W3WLanguage?) = apply { this.language = language }

        fun nResults(nResults: Int?) = apply { this.nResults = nResults }

        fun nFocusResults(nFocusResults: Int?) = apply { this.nFocusResults = nFocusResults }

        fun clipToCountry(countries: List<W3WCountry>) = apply { this.clipToCountry = countries }

        fun includeCoordinates(includeCoordinates: Boolean) = apply { this.includeCoordinates = includeCoordinates }

        fun build() = W3WAutosuggestOptions(focus, language, nResults, nFocusResults, clipToCountry, includeCoordinates)
    }
}
