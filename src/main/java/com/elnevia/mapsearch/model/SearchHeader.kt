/*
 * Immutable section header: a title and whether the section can be removed.
 */
package com.elnevia.mapsearch.model

data class SearchHeader(val title: String, val isSectionRemovable: Boolean)
