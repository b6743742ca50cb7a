/*
 * Holds one parsed inline tag: its match range, type, content and parameters.
 */
package com.elnevia.feature.aichat.ui.component

data class W3WTag(
    val range: IntRange,
    val elementType: String, // "w3w", "w3w-unconfirmed", "w3w-coordinates"
    val content: String,
    val params: Map<String, String> = emptyMap()
)
