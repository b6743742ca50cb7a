package com.elnevia.realmmodule.request

/**
 * Returns a new, standalone RequestRealm with ten fields, from threeWordAddress through operation,
 * copied from the receiver. listIds and sharedListId are not carried over, so the copy keeps
 * whatever defaults RequestRealm gives them.
 */
internal fun RequestRealm.copy(): RequestRealm {

    return RequestRealm().apply {
        this.threeWordAddress = this@copy.threeWordAddress
        this.placeId = this@copy.placeId
        this.label = this@copy.label
        this.latitude = this@copy.latitude
        this.longitude = this@copy.longitude
        this.countryCode = this@copy.countryCode
        this.language = this@copy.language
        this.locationType = this@copy.locationType
        this.timestamp = this@copy.timestamp
        this.operation = this@copy.operation
    }

}
