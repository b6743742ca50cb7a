package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the authenticate request.
 */
data class LoginBody(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String
)
