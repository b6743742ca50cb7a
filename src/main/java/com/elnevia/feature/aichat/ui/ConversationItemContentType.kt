package com.elnevia.feature.aichat.ui

import com.elnevia.feature.aichat.model.ChatMessage

internal class ConversationItemContentType(
    private val items: List<ChatMessage>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Always null, so every message falls under one shared content type for reuse.
        return when (items[index]) {
            // No content type is assigned to conversation items.
            else -> null
        }
    }
}
