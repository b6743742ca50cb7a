package com.elnevia.feature.aichat.data.repository

import kotlinx.serialization.json.JsonArray

/**
 * Holds a single history, and updates replace the whole array rather than append to it.
 */
interface ConversationRepository {
    
    /**
     * @return complete conversation history
     */
    fun getHistory(): JsonArray

    /**
     * Replaces the conversation history with the given messages
     */
    fun updateMessages(messages: JsonArray)
}
