/*
 * Reports either a chosen list's id and name or a new-list request.
 */
package com.elnevia.android.ui.map.callbacks

interface OnListSelectedCallback {
    fun addToList(listId: Long, listName: String)
    fun createNewList()
}
