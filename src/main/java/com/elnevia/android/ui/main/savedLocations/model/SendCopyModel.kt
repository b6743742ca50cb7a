/*
 * Immutable holder tying a shared list's id to its source list, title and link.
 */
package com.elnevia.android.ui.main.savedLocations.model

data class SendCopyModel(
    val listTitle: String,
    val sharedListId: Long,
    val sourceListId: Long,
    val listLink: String
)
