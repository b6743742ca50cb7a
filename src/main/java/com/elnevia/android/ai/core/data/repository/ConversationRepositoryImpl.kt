/*
 * Keeps conversation history in memory, and updateMessages replaces the whole array instead of
 * appending to it.
 */
package com.elnevia.android.ai.core.data.repository

import kotlinx.serialization.json.JsonArray

internal class ConversationRepositoryImpl : ConversationRepository {
    @Volatile
    private var history = JsonArray(emptyList())

    override fun getHistory(): JsonArray = history

    @Synchronized
    override fun updateMessages(messages: JsonArray) {
        history = messages
    }

    @Synchronized
    override fun clearHistory() {
        history = JsonArray(emptyList())
    }


}
