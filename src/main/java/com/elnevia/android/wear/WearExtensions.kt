/*
 * Converts saved-list and saved-location models into Wearable DataMap bundles under fixed string
 * keys, for the listener service to put into data items for the watch. Location conversion fills
 * gaps in stored data: an empty id becomes 0, a missing address falls back to the stored
 * three-word address with its suffix removed, a missing label becomes an empty string, and a
 * missing nearest place comes from an SDK lookup.
 */
package com.elnevia.android.wear

import android.text.TextUtils
import com.google.android.gms.wearable.DataMap
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.realmmodule.util.removeThreeWordAddressSuffix
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.LatLng

fun LocationsListUiModel.toDataMap(): DataMap {
    val dataMap = DataMap()
    dataMap.putLong("id", this.id)
    dataMap.putString("label", this.label)
    dataMap.putInt("type", this.type)
    dataMap.putInt("count", this.count)
    dataMap.putInt("sortBy", this.sortBy)
    dataMap.putString("color", this.color)
    dataMap.putBoolean("isSelected", this.isSelected)
    return dataMap
}

/**
 * Requires non-null lat and lng, because the !! calls throw otherwise. A non-empty id must be
 * numeric: "42" gives 42, while null or "" gives 0.
 */
fun LocationRealm.toDataMap(listColor: String): DataMap {
    val dataMap = DataMap()
    val id: Long = if (TextUtils.isEmpty(id)) {
        0
    } else {
        id!!.toLong()
    }
    dataMap.putLong("id", id)
    dataMap.putString(
        "threeWordAddress",
        address ?: threeWordAddress.removeThreeWordAddressSuffix()
    )
    dataMap.putString("label", label ?: "")
    dataMap.putDouble("latitude", lat!!)
    dataMap.putDouble("longitude", lng!!)
    dataMap.putString("countryCode", countryCode)
    dataMap.putString("languageCode", language)
    dataMap.putString("nearestPlace", computeNearestPlace() ?: "")
    dataMap.putString("listIds", listIdsConcat)
    dataMap.putString("listColor", listColor)
    return dataMap
}

// Falls back to asking the SDK for the nearest place when none is stored.
private fun LocationRealm.computeNearestPlace(): String? {
    return if (nearestPlace.isNullOrEmpty()) {
        W3wSdk.getInstance().getNearestPlace(
            LatLng(this.lat!!, this.lng!!),
            W3wSdk.getInstance().getMapLanguage()
        ).name
    } else nearestPlace
}

/**
 * Each location gets the same listColor, so every place in one list carries that list's single
 * colour.
 */
fun List<LocationRealm>.toDataMapArrayList(listColor: String): ArrayList<DataMap> {
    return ArrayList(this.map { it.toDataMap(listColor) })
}
