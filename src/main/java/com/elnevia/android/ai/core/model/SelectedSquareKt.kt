@file:JvmName("SelectedSquareKt")

package com.elnevia.android.ai.core.model

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Converts this [SelectedSquare] to a [JsonObject].
 * Only non-null, non-blank fields are included in the JSON.
 * 
 * @return JsonObject representation of this SelectedSquare
 */
fun SelectedSquare.toJson(): JsonObject {
    return buildJsonObject {
        // Coordinates are always written, nested under "coordinates", whatever the optional fields
        // hold.
        put("coordinates", buildJsonObject {
            put("lat", lat)
            put("lng", lng)
        })
        
        // Blank strings are skipped like nulls, so "" or " " never appear; keys are snake_case.
        country?.takeIf { it.isNotBlank() }?.let { put("country", it) }
        nearestPlace?.takeIf { it.isNotBlank() }?.let { put("nearest_place", it) }
        threeWordAddress?.takeIf { it.isNotBlank() }?.let { put("three_word_address", it) }
        language?.takeIf { it.isNotBlank() }?.let { put("language", it) }
        locale?.takeIf { it.isNotBlank() }?.let { put("locale", it) }
    }
}
