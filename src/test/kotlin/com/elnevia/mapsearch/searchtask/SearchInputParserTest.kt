/*
 * Checks how SearchInputParser.getSearchType sorts raw search text. A grid reference that
 * UKNationalGridTransformer builds from a known point must parse back to that point. Four sample
 * strings must each land in a different SearchType by their shape alone: a leading ///, spaces
 * between words, comma-separated numbers, or one plain word.
 */
package com.elnevia.mapsearch.searchtask

import com.elnevia.sdkwrapper.utils.uknationalgrid.Coordinates
import com.elnevia.sdkwrapper.utils.uknationalgrid.UKNationalGridTransformer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SearchInputParserTest {

    @Test
    fun nationalGridReferenceIsSearchedAtItsPosition() {
        val grid = UKNationalGridTransformer.getOSGridFromLatLng(Coordinates(51.50073, -0.12463), 10)
        assertTrue(grid.startsWith("TQ "))
        // If the string parses as any other SearchType, this cast throws ClassCastException and
        // the test fails.
        val type = SearchInputParser.getSearchType(grid) as SearchInputParser.SearchType.UkNationalGridSearchType
        assertEquals(51.50073, type.searchLocation.lat, 0.00002)
        assertEquals(-0.12463, type.searchLocation.lng, 0.00002)
    }

    @Test
    fun inputIsToldApartByItsForm() {
        assertTrue(SearchInputParser.getSearchType("///index.home.raft") is SearchInputParser.SearchType.ThreeWordAddressSearchType)
        assertTrue(SearchInputParser.getSearchType("index home raft") is SearchInputParser.SearchType.MayBeAThreeWordAddressSearchType)
        assertTrue(SearchInputParser.getSearchType("51.5, -0.12") is SearchInputParser.SearchType.CoordinateSearchType)
        assertTrue(SearchInputParser.getSearchType("coffee") is SearchInputParser.SearchType.ApiSearchType)
    }
}
