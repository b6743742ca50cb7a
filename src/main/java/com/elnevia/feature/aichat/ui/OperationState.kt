/*
 * Flags for processing and thinking; both start off, and sending starts allowed.
 */
package com.elnevia.feature.aichat.ui

import androidx.compose.runtime.Stable

@Stable
data class OperationState(
    val isProcessing: Boolean = false,
    val isThinking: Boolean = false,
    val canSendMessage: Boolean = true,
)
