/*
 * Mutable ListSyncResult holding an id plus local location and list ids.
 */
package com.elnevia.android.offlinesync

class LocationToListSyncResult constructor(var id: Long, var localLocationId: Long, var localListId: Long) :
    ListSyncResult()
