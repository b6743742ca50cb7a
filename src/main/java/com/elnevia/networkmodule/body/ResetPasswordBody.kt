package com.elnevia.networkmodule.body

import com.google.gson.annotations.SerializedName

/**
 * Body of reset-password: the account's email alone.
 */
data class ResetPasswordBody(
    @SerializedName("email")
    val email: String
)
