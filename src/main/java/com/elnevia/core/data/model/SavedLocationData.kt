/*
 * Groups a location's optional label with saved list ids and their details.
 */
package com.elnevia.core.data.model

data class SavedLocationData(
    val locationLabel: String?,
    val savedListIds: Set<Long>,
    val listDetails: List<SavedListDetail>
)
