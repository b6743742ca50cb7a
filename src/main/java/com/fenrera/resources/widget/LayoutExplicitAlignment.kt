/*
 * Finds one alignment for a whole text layout. Each line's paragraph alignment and direction
 * become left, right or centre; lines that disagree give MIXED, and a layout with no lines gives
 * LEFT.
 */
package com.fenrera.resources.widget

import android.text.Layout

internal fun Layout.getExplicitAlignment(): ExplicitLayoutAlignment { return when (lineCount) {
    0 -> ExplicitLayoutAlignment.LEFT
    else -> {
        val lineAlignments = (0 until lineCount).mapNotNull { getLineExplicitAlignment(it) }

        val distinctLineAlignments = lineAlignments.distinct()
        if (distinctLineAlignments.size > 1) {
            return ExplicitLayoutAlignment.MIXED
        }
        // At most one distinct value remains here, so every line shares it.
        distinctLineAlignments.firstOrNull() ?: ExplicitLayoutAlignment.LEFT
    }
} }

private fun Layout.getLineExplicitAlignment(line: Int): ExplicitLayoutAlignment? {
    if (line !in 0 until lineCount) return null
    val paraDir = getParagraphDirection(line)
    val ltr = paraDir == Layout.DIR_LEFT_TO_RIGHT

    val paragraphAlignment = getParagraphAlignment(line)

    // Absolute alignments ignore the paragraph direction.
    if (paragraphAlignment.name == "ALIGN_RIGHT") {
        return ExplicitLayoutAlignment.RIGHT
    }
    if (paragraphAlignment.name == "ALIGN_LEFT") {
        return ExplicitLayoutAlignment.LEFT
    }
    if (paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
        return ExplicitLayoutAlignment.CENTER
    }

    // NORMAL follows the direction and OPPOSITE goes against it: a right-to-left paragraph with
    // ALIGN_NORMAL ends below as RIGHT.
    if (ltr && paragraphAlignment == Layout.Alignment.ALIGN_NORMAL ||
        (!ltr) && paragraphAlignment == Layout.Alignment.ALIGN_OPPOSITE
    ) {
        return ExplicitLayoutAlignment.LEFT
    }

    if (ltr && paragraphAlignment == Layout.Alignment.ALIGN_OPPOSITE ||
        (!ltr) && paragraphAlignment == Layout.Alignment.ALIGN_NORMAL
    ) {
        return ExplicitLayoutAlignment.RIGHT
    }

    // Any alignment not matched above falls back to LEFT.
    return ExplicitLayoutAlignment.LEFT
}
