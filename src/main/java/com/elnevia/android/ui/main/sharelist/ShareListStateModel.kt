/*
 * Holds mutable share-list state; ShareListStateModel() starts with zeros, an empty title, nulls
 * and false retry flags.
 */
package com.elnevia.android.ui.main.sharelist

data class ShareListStateModel(
    var listId: Long = 0,
    var listTitle: String = "",
    var shareType: String? = null,
    var collaboratorCount: Int = 0,
    var sharedListId: Long? = null,
    var shouldRetryAdding: Boolean = false,
    var shouldRetryCopy: Boolean = false,
)
