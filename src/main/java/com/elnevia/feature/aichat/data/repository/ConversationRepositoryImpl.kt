/*
 * Holds the chat history in memory as one JsonArray, shared through singleton scope and lost when
 * the process ends.
 */
package com.elnevia.feature.aichat.data.repository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.serialization.json.JsonArray

@Singleton
class ConversationRepositoryImpl @Inject constructor() : ConversationRepository {
    
    private var history: JsonArray = JsonArray(emptyList())
    
    override fun getHistory(): JsonArray {
        return history
    }

    /**
     * Replaces the array whole, so callers must pass the full history rather than only new
     * messages.
     */
    override fun updateMessages(messages: JsonArray) {
        history = messages
    }
}
