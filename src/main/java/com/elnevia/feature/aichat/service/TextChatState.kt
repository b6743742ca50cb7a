package com.elnevia.feature.aichat.service

import com.elnevia.android.ai.core.model.AttachedFile
import com.elnevia.feature.aichat.model.ChatMessage

/**
 * represents the observable state of a text chat session as a single immutable snapshot
 *
 * @param messages conversation history, newest first
 * @param attachedFiles files staged for the next message
 * @param isThinking `true` while a response is being generated
 * @param isActive whether the chat session is currently active
 * @param error non-null when the last operation failed
 */
data class TextChatState(
    val messages: List<ChatMessage> = emptyList(),
    val attachedFiles: List<AttachedFile> = emptyList(),
    val isThinking: Boolean = false,
    val isActive: Boolean = false,
    val error: TextChatError? = null
) {
    /**
     * returns a copy with [message] prepended to [messages].
     * handles the newest-first convention used by the chat UI
     */
    fun addMessage(message: ChatMessage): TextChatState =
        copy(messages = listOf(message) + messages)

    /**
     * returns a copy with all [attachedFiles] cleared
     */
    fun clearAttachedFile(): TextChatState =
        copy(attachedFiles = emptyList())
}
