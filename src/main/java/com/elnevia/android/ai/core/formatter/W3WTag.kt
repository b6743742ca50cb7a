/*
 * One parsed tag with its inclusive source range and parsed parameters.
 */
package com.elnevia.android.ai.core.formatter

import kotlin.ranges.IntRange

data class W3WTag(
    val range: IntRange,
    val elementType: String,
    val content: String,
    val params: Map<String, String> = emptyMap()
)
