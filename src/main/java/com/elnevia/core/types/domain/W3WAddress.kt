package com.elnevia.core.types.domain

import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WRectangle
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.feature.mapview.model.W3WAddressSerializer
import kotlinx.serialization.Serializable

/**
 * A three-word address with the square it names.
 *
 * @property words The three words, dot separated.
 * @property center The centre of the square, when known.
 * @property square The bounds of the square, when known.
 * @property language The language of the words.
 * @property country The country the square lies in.
 * @property nearestPlace The nearest place, empty when there is none.
 */
@Serializable(with = W3WAddressSerializer::class)
data class W3WAddress(
    val words: String,
    val center: W3WCoordinates?,
    val square: W3WRectangle?,
    val language: W3WLanguage,
    val country: W3WCountry,
    val nearestPlace: String
)
