package com.elnevia.design.library.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * The semibold variants of the Material type scale that the library adds.
 */
@Immutable
data class W3wTypography(
    val displayMediumSemibold: TextStyle,
    val headlineLargeSemibold: TextStyle,
    val titleLargeSemibold: TextStyle,
    val titleMediumSemibold: TextStyle,
    val labelLargeSemibold: TextStyle,
    val labelMediumSemibold: TextStyle,
)
