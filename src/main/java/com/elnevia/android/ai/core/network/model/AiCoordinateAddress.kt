/*
 * Holds a coordinate pair and its three-word address, read from the JSON keys lat, lng and
 * three_word_address.
 */
package com.elnevia.android.ai.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AiCoordinateAddress(
    @SerialName("lat")
    val latitude: Double,
    @SerialName("lng")
    val longitude: Double,
    @SerialName("three_word_address")
    val address: String
)
