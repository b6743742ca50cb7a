/*
 * Lets W3WCoordinates travel in a Parcel through a custom Parceler that writes and reads the
 * coordinates as two doubles.
 */
package com.elnevia.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.elnevia.core.types.geometry.W3WCoordinates
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParcelableW3WCoordinates(
    val coordinates: W3WCoordinates
) : Parcelable {
    // Stored as latitude then longitude
    companion object : Parceler<ParcelableW3WCoordinates> {
        override fun ParcelableW3WCoordinates.write(parcel: Parcel, flags: Int) {
            parcel.writeDouble(coordinates.lat)
            parcel.writeDouble(coordinates.lng)
        }

        override fun create(parcel: Parcel): ParcelableW3WCoordinates {
            // Arguments are evaluated left to right, so the first read becomes lat, matching the
            // write order; reordering either side swaps the axes.
            return ParcelableW3WCoordinates(W3WCoordinates(parcel.readDouble(), parcel.readDouble()))
        }
    }
}
