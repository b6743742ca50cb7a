/*
 * Holds the input mode and attached files; it starts in text mode with nothing attached.
 */
package com.elnevia.feature.aichat.ui

import androidx.compose.runtime.Stable

import com.elnevia.android.ai.core.model.AttachedFile

@Stable
data class InputState(
    val mode: InputMode = InputMode.TEXT,
    val attachedFiles: List<AttachedFile> = emptyList(),
)
