/*
 * Converts a W3WAddress into the SelectedSquare given to the chat, copying its center coordinates,
 * country code, nearest place, words and language codes.
 */
package com.elnevia.feature.aichat.domain

import com.elnevia.android.ai.core.model.SelectedSquare
import com.elnevia.core.types.domain.W3WAddress

internal fun W3WAddress.toSelectedSquare(): SelectedSquare? {
    // An address without a center yields null, so no square without coordinates is ever built.
    val center = this.center ?: return null
    return SelectedSquare(
        lat = center.lat,
        lng = center.lng,
        country = this.country.twoLetterCode,
        nearestPlace = this.nearestPlace,
        threeWordAddress = this.words,
        language = this.language.w3wCode,
        locale = this.language.w3wLocale,
    )
}
