/*
 * Pairs the rewritten text with the W3WTag list used to rewrite it.
 */
package com.elnevia.android.ai.core.formatter

data class ProcessedW3WText(
    val text: String,
    val tags: List<W3WTag>
)
