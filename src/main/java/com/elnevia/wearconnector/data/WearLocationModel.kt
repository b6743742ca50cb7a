/*
 * Holds one saved location passed to or from a wearable, built from a Wearable DataMap or rebuilt
 * from a Parcel. The DataMap constructor fills gaps with empty strings, while the Parcel path
 * writes and reads the same eleven fields in one fixed order.
 */
package com.elnevia.wearconnector.data

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.wearable.DataMap

data class WearLocationModel(
    val id: Long,
    val threeWordAddress: String,
    val languageCode: String,
    val distanceToFocus: Double,
    val countryCode: String,
    val nearestPlace: String,
    val latitude: Double,
    val longitude: Double,
    val label: String = "",
    val listIdsConcat: String,
    val listColor: String = ""
) : Parcelable {

    /**
     * Reads every field by key from a DataMap, where a missing string falls back to an empty
     * string and a missing number to zero. The list ids come from the key "listIds", not from the
     * property name. threeWordAddress uses the elvis operator because the one-argument getString
     * may return null.
     */
    constructor(source: DataMap) : this(
        source.getLong("id"),
        source.getString("threeWordAddress") ?: "",
        source.getString("languageCode", ""),
        source.getDouble("distanceToFocus"),
        source.getString("countryCode", ""),
        source.getString("nearestPlace", ""),
        source.getDouble("latitude"),
        source.getDouble("longitude"),
        source.getString("label", ""),
        source.getString("listIds", ""),
        source.getString("listColor", "")
    )

    fun getNearPlace() = "near $nearestPlace"

    // List ids are stored as a single "|"-separated string
    fun getListIdsArray() = listIdsConcat.split("|").map { it.toLongOrNull() }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel exactly, since a Parcel
     * carries no field names; swapping two writes would shift every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(threeWordAddress)
        dest.writeString(languageCode)
        dest.writeDouble(distanceToFocus)
        dest.writeString(countryCode)
        dest.writeString(nearestPlace)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(label)
        dest.writeString(listIdsConcat)
        dest.writeString(listColor)
    }

    companion object CREATOR : Parcelable.Creator<WearLocationModel> {
        override fun createFromParcel(parcel: Parcel): WearLocationModel {
            // Each string is read with a non-null assertion, and writeToParcel only writes
            // non-null properties, so a parcel from writeToParcel never trips it.
            return WearLocationModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WearLocationModel?> {
            return arrayOfNulls(size)
        }
    }
}
