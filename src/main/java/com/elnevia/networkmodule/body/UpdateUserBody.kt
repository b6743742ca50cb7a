/*
 * Request body whose fields Gson serializes under the hyphenated JSON keys given by
 * @SerializedName, not under the property names.
 */
package com.elnevia.networkmodule.body

import com.google.gson.annotations.SerializedName

data class UpdateUserBody(
        @SerializedName("new-firstname") val firstName: String,
        @SerializedName("new-lastname") val lastName: String,
        @SerializedName("new-country") val country: String,
        @SerializedName("email") val email: String
)
