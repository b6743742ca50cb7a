/*
 * Mutable label-search settings: a result cap, default 3, and an optional focus passed to each
 * result.
 */
package com.elnevia.feature.search.phone.impl.provider.labelsearch

import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.search.wrapper.core.SearchConfig

class LabelSearchConfig(
    var maxResults: Int = SAVED_ADDRESS_SUGGESTIONS_LIMIT,
    var focus: W3WCoordinates? = null,
) : SearchConfig()
