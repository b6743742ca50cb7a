package com.elnevia.shared.auto.model

/**
 * Holds the saved-list information for a elnevia address,
 * providing a UI-friendly representation of what lists a location belongs to.
 */
data class SavedListInfo(
    /** The list name for display (e.g. "My List"). */
    val listName: String? = null,
    /** Color identifier for the list. */
    val listColor: String? = null,
    /** IDs of the lists this location belongs to (empty when not in any). */
    val savedListIds: Set<Long> = emptySet(),
    /** True when one of the location's lists is the favourites list. */
    val isFavourites: Boolean = false,
    /** Label of the saved location. */
    val locationLabel: String? = null,
)
