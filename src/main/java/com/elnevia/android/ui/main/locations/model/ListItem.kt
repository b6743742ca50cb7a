/*
 * Defines the row kinds of a sectioned list: four section-title singletons, a data row per list
 * and an add-new-list entry, so that a when over ListItem can cover every case.
 */
package com.elnevia.android.ui.main.locations.model

sealed class ListItem {
    object MyListsTitle : ListItem()
    object SharedByMeTitle : ListItem()
    object PendingTitle : ListItem()
    object SharedWithMeTitle : ListItem()
    /**
     * The var flags sit in the constructor, so changing them after creation changes the results of
     * equals and hashCode.
     */
    data class DataItem(
        val id: Long,
        val label: String,
        val type: Int,
        val count: Int,
        val sortBy: Int,
        val color: String,
        val updatedAt: Long,
        val createdBy: String,
        val shareType: String?,
        val sharedListId: Long?,
        val collaboratorCount: Int?,
        val followerCount: Int?,
        val isSharedList: Boolean,
        var isSelected: Boolean = false,
        var hasUpdate: Boolean = false,
        var isLastInCategory: Boolean = false,
        var updatedLocationId: String? = null,
    ) : ListItem()

    object AddNewList : ListItem()
}
