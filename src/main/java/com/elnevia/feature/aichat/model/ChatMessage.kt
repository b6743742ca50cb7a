package com.elnevia.feature.aichat.model

import com.elnevia.core.designsystem.utils.UiText
import java.util.UUID

/**
 * Data class representing a single message in the chat.
 */
data class ChatMessage(
    val id: String = UUID.randomUUID().toString(),
    val timestamp: Long = System.currentTimeMillis(),
    val text: UiText,
    val isUserMessage: Boolean,
    val isError: Boolean = false,
    val attachedFilesName: List<String> = emptyList(),
    val followUpActions: List<FollowUpAction> = emptyList()
)
