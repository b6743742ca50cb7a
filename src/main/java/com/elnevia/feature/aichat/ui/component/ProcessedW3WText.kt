/*
 * Holds a text string together with its list of W3WTag values.
 */
package com.elnevia.feature.aichat.ui.component

data class ProcessedW3WText(
    val text: String,
    val tags: List<W3WTag>
)
