/*
 * Gson reads the JSON key href into link, the only field.
 */
package com.elnevia.android.ui.main.uimodels

import com.google.gson.annotations.SerializedName

data class ContentBackgroundModel(
    @SerializedName("href")
    val link: String
)
