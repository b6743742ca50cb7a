/*
 * Holds one search hit: place text, language, country, distance, zoom and coordinates. It is
 * written to an Android Parcel so it can be passed between components. writeToParcel writes the
 * fields in constructor order, and CREATOR reads them back in that same order, so both must change
 * together.
 */
package com.elnevia.sdkwrapper.model

import android.os.Parcel
import android.os.Parcelable

data class SearchResult(
	var placeName: String? = null,
	var placeLocation: String? = null,
	var language: String? = null,
	var threeWordAddress: String? = null,
	var fromSdk: Boolean = false,
	var countryCode: String? = null,
	var distance: Double = -1.0,
	var placeId: String? = null,
	var zoomLevel: Int = 19,
	var latitude: Double = 0.0,
	var longitude: Double = 0.0
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(placeName)
		dest.writeString(placeLocation)
		dest.writeString(language)
		dest.writeString(threeWordAddress)
		// A Parcel has no boolean write here, so the flag is stored as 1 or 0. Reading treats any
		// non-zero value as true.
		dest.writeInt(if (fromSdk) 1 else 0)
		dest.writeString(countryCode)
		dest.writeDouble(distance)
		dest.writeString(placeId)
		dest.writeInt(zoomLevel)
		dest.writeDouble(latitude)
		dest.writeDouble(longitude)
	}

	companion object CREATOR : Parcelable.Creator<SearchResult> {
		override fun createFromParcel(parcel: Parcel): SearchResult {
			// The argument order mirrors writeToParcel exactly. Misordering would silently swap
			// fields of the same type.
			return SearchResult(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt() != 0,
				parcel.readString(),
				parcel.readDouble(),
				parcel.readString(),
				parcel.readInt(),
				parcel.readDouble(),
				parcel.readDouble()
			)
		}

		override fun newArray(size: Int): Array<SearchResult?> {
			return arrayOfNulls(size)
		}
	}
}
