package com.elnevia.shared.auto.helpers

import android.content.Context

import com.elnevia.core.types.domain.W3WAddress
import com.fenrera.resources.R

/**
 * AA-specific text formatting for elnevia three word addresses,
 * placing a word joiner (U+2060) between the characters of each word.
 */
internal object AutoTextFormatHelper {

    /**
     * A word joiner prevents line breaks between the characters it separates.
     */
    private const val WJ = "\u2060"

    fun W3WAddress.autoFormattedWords(): String = formatForAuto(words, addSlashes = true)

    fun W3WAddress.autoFormattedWordsNoSlashes(): String = formatForAuto(words, addSlashes = false)

    fun autoFormattedWords(words: String): String = formatForAuto(words)

    fun autoFormattedWordsNoSlashes(words: String): String = formatForAuto(words, addSlashes = false)

    private fun formatForAuto(words: String, addSlashes: Boolean = true): String {
        val formattedWords = words.split(".").joinToString(".") { segment ->
            segment.toList().joinToString(WJ)
        }
        // The joiner after the slashes keeps the prefix attached to the first word; empty words
        // give just "///" plus the joiner.
        return if (addSlashes) "///$WJ$formattedWords" else formattedWords
    }

    /**
     * Formats a nearest-location label with an optional distance suffix for AA lists.
     *
     * - Both non-null: place and distance combined via `aa_near_with_distance_format`
     * - Only place:    `"London, GB"`
     * - Only distance: `"2km"`
     * - Both null:     `""`
     */
    fun formatPlaceWithDistance(
        context: Context,
        place: String?,
        distanceMeters: Double?,
        isMetricUnits: Boolean,
    ): String {
        val formattedDistance = distanceMeters?.let {
            AutoDistanceHelper.formatDistance(it, isMetricUnits)
        }
        return when {
            place != null && formattedDistance != null -> context.getString(
                R.string.aa_near_with_distance_format,
                place,
                formattedDistance,
            )

            // With no place, the result is the distance alone, or "" when the distance is also
            // null.
            place == null -> formattedDistance ?: ""
            else -> place
        }
    }
}
