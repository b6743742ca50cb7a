package com.elnevia.feature.connectedplatforms.automotive.components

import androidx.compose.runtime.Immutable

/**
 * This data class holds the title and description for instructional content.
 *
 * @param title The instruction title text.
 * @param description The detailed instruction description text.
 */
@Immutable
internal data class InstructionText(
    val title: String,
    val description: String,
)
