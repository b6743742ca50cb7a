package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components

/**
 * Data class to hold instruction text.
 */
internal data class InstructionText(
    val title: String,
    val description: String
)
