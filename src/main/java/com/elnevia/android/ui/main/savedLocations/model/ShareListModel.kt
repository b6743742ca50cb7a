/*
 * Immutable holder of one list's id and title, plus a nullable share type and type id.
 */
package com.elnevia.android.ui.main.savedLocations.model

data class ShareListModel(
    val listId: Long,
    val listTitle: String,
    val shareType: String?,
    val listTypeId: Int?
)
