/*
 * Defines the callback for a proposed "///" address, with null clearing it.
 */
package com.elnevia.mapsearch.ui.search

interface SearchThreeWordAddressSuggestionCallback {
    fun onThreeWordAddressSuggestion(threeWordAddress: String?)
}
