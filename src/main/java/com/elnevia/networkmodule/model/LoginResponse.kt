package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of authenticate and the oauth calls. A social login of an unknown account carries no
 * auth token but the provider's access token and profile, for the sign-up screen.
 */
data class LoginResponse(
    @SerializedName("auth_token")
    val authToken: String? = null,
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("firstname")
    val firstname: String? = null,
    @SerializedName("lastname")
    val lastname: String? = null
) : W3WApiResponse()
