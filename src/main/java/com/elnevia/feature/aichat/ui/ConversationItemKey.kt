/*
 * Turns a key function that takes an index and a message into a key lookup that takes only the
 * index.
 */
package com.elnevia.feature.aichat.ui

import com.elnevia.feature.aichat.model.ChatMessage

internal class ConversationItemKey(
    private val key: (Int, ChatMessage) -> Any,
    private val items: List<ChatMessage>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
