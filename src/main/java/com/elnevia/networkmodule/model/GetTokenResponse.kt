/*
 * Models a token reply read from JSON by Gson, mapping snake_case keys to camelCase fields on a
 * W3WApiResponse subtype.
 */
package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

data class GetTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in") val expiresIn: Long = 0,
    @SerializedName("token_type") val tokenType: String = "",
    @SerializedName("scope") val scope: String = ""
): W3WApiResponse()
