/*
 * Mutable ListSyncResult holding a list's server id, local id and label.
 */
package com.elnevia.android.offlinesync

class SaveListSyncResult constructor(var serverId: Long, var localId: Long, var label: String) :
    ListSyncResult()
