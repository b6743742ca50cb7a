/*
 * Passes address, label and location id to SyncResult, and adds coordinates, country code,
 * location type and a nullable listId.
 */
package com.elnevia.android.offlinesync

class SaveResult constructor(
    threeWordAddress: String,
    label: String,
    val latitude: Double,
    val longitude: Double,
    val countryCode: String,
    val locationType: Int,
    locationId: String,
    val listId: Long?
) : SyncResult(threeWordAddress, label, locationId)
