/*
 * Bundles query text with the chosen clipped countries; as a Set, they hold no duplicates.
 */
package com.elnevia.feature.search.phone.impl.ui

import com.elnevia.core.types.domain.W3WCountry

data class SearchParams(
    val query: String,
    val clippedCountries: Set<W3WCountry>,
)
