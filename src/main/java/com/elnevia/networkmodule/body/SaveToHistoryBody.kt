/*
 * Request body that records one search word and its result under a user email.
 */
package com.elnevia.networkmodule.body

import com.google.gson.annotations.SerializedName

data class SaveToHistoryBody(
    @SerializedName("email")
    val email: String,
    @SerializedName("search")
    val searchWord: String,
    @SerializedName("result")
    val searchResult: String
)
