/*
 * Maps a JSON IP lookup reply through Gson, where the key name fills countryName.
 */
package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

data class IPLookupResponse(
    @SerializedName("name") val countryName: String,
    @SerializedName("isoCode2") val isoCode2: String,
    @SerializedName("geoNameId") val geoNameId: String,
    @SerializedName("ipv4") val ipv4: String
)
