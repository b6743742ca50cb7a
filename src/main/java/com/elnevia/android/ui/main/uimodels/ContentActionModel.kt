/*
 * Gson reads JSON keys title, profile and href into text, deeplinkKey and deeplinkValue.
 */
package com.elnevia.android.ui.main.uimodels

import com.google.gson.annotations.SerializedName

data class ContentActionModel(
    @SerializedName("title")
    val text: String,
    @SerializedName("profile")
    val deeplinkKey: String,
    @SerializedName("href")
    val deeplinkValue: String
)
