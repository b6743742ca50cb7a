/*
 * Wraps one registration token string as a Gson-serialized request body.
 */
package com.elnevia.networkmodule.body

import com.google.gson.annotations.SerializedName

data class RegistrationTokenBody(
    @SerializedName("registration-token")
    val registrationToken: String
)
