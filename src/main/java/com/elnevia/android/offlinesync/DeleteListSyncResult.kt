/*
 * Holds a list id as a ListSyncResult subtype; the id can be reassigned.
 */
package com.elnevia.android.offlinesync

class DeleteListSyncResult(var listId: Long) : ListSyncResult()
