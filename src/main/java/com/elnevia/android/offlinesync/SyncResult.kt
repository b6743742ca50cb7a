/*
 * Base type holding a location's address, optional label and id.
 */
package com.elnevia.android.offlinesync

abstract class SyncResult(
    val threeWordAddress: String,
    val label: String?,
    val locationId: String
)
