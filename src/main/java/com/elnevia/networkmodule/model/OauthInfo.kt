/*
 * Carries OAuth login details between Android components as a Parcelable, with constants naming
 * the facebook and google providers. Fields are written and read in one fixed order, so any change
 * on one side must be made on the other.
 */
package com.elnevia.networkmodule.model

import android.os.Parcel
import android.os.Parcelable

data class OauthInfo(
    var token: String?,
    val code: String?,
    val oauthProvider: String,
    val type: String
) : Parcelable {

    companion object {
        const val OAUTH_FACEBOOK = "facebook"
        const val OAUTH_GOOGLE = "google"

        @JvmField
        val CREATOR: Parcelable.Creator<OauthInfo> = object : Parcelable.Creator<OauthInfo> {
            override fun createFromParcel(parcel: Parcel): OauthInfo {
                // Token and code may come back null, but the casts need a non-null provider and
                // type.
                return OauthInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString() as String,
                    parcel.readString() as String
                )
            }

            override fun newArray(size: Int): Array<OauthInfo?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * The order must match createFromParcel: token, code, provider, type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(code)
        dest.writeString(oauthProvider)
        dest.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

}
