/*
 * Immutable settings for a voice status indicator: by default loading is shown, listening is
 * hidden and the icon is 24 dp.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Only statusText and textStyle have no defaults, so callers must always pass both, and statusText
 * may be null.
 */
internal data class VoiceStatusIndicatorState(
    val statusText: String?,
    val showLoading: Boolean = true,
    val showListening: Boolean = false,
    val textStyle: TextStyle,
    val iconSize: Dp = 24.dp
)
