/*
 * Holds the display data of one location list and writes its Parcelable support by hand. This lets
 * it travel in Android parcels, and CREATOR rebuilds it from one.
 */
package com.elnevia.realmmodule.model

import android.os.Parcel
import android.os.Parcelable

data class LocationsListUiModel(
    val id: Long,
    val label: String,
    val type: Int,
    val count: Int,
    val sortBy: Int,
    val color: String,
    val updatedAt: Long,
    val createdBy: String,
    val shareType: String?,
    val sharedListId: Long?,
    val collaboratorCount: Int?,
    val followerCount: Int?,
    val isSharedList: Boolean,
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so a field added to one side
     * must be added to the other at the same position. The !! reads require label, color and
     * createdBy to have been written non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(label)
        parcel.writeInt(type)
        parcel.writeInt(count)
        parcel.writeInt(sortBy)
        parcel.writeString(color)
        parcel.writeLong(updatedAt)
        parcel.writeString(createdBy)
        parcel.writeString(shareType)
        // writeValue is used for the nullable numbers so that null is preserved; the constructor
        // reads them back with readValue and a safe cast.
        parcel.writeValue(sharedListId)
        parcel.writeValue(collaboratorCount)
        parcel.writeValue(followerCount)
        // Booleans are stored as one byte, and any nonzero byte reads back as true. isSelected is
        // written too, so a selection survives parceling.
        parcel.writeByte(if (isSharedList) 1 else 0)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationsListUiModel> {
        override fun createFromParcel(parcel: Parcel): LocationsListUiModel {
            return LocationsListUiModel(parcel)
        }

        override fun newArray(size: Int): Array<LocationsListUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
