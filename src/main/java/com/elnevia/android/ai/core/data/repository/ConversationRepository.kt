/*
 * Declares storage for conversation history as a JSON array and lazily supplies one shared
 * ConversationRepositoryImpl.
 */
package com.elnevia.android.ai.core.data.repository

import kotlinx.serialization.json.JsonArray

interface ConversationRepository {
    fun getHistory(): JsonArray
    fun updateMessages(messages: JsonArray)
    fun clearHistory()
    
    companion object {
        @Volatile
        private var instance: ConversationRepository? = null
        
        fun getInstance() = 
            instance ?: synchronized(this) {
                // The second check under the lock stops racing threads from building two
                // instances.
                instance ?: ConversationRepositoryImpl().also { instance = it }
            }
    }
}
