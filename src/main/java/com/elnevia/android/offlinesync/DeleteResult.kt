/*
 * A SyncResult subtype that only passes an address, optional label and location id upward.
 */
package com.elnevia.android.offlinesync

class DeleteResult(threeWordAddress: String, label: String?, locationId: String) :
    SyncResult(threeWordAddress, label, locationId)
