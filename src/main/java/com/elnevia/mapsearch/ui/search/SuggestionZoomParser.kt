/*
 * Picks a map zoom for a suggestion: the highest zoomLevel among its types, or 14 when the array
 * is empty.
 */
package com.elnevia.mapsearch.ui.search

import com.elnevia.predictionsconnector.Suggestion

object SuggestionZoomParser {

    private const val DEFAULT_LOCATION_ZOOM: Int = 14

    fun getZoomLevel(typeList: Array<Suggestion.SuggestionType>): Int {
        return typeList.maxByOrNull { it.zoomLevel }?.zoomLevel ?: DEFAULT_LOCATION_ZOOM
    }
}
