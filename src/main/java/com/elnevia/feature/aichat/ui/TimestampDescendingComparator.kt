/*
 * Orders chat messages newest first by timestamp.
 */
package com.elnevia.feature.aichat.ui

import com.elnevia.feature.aichat.model.ChatMessage

internal class TimestampDescendingComparator : Comparator<ChatMessage> {
    /**
     * Swapped arguments reverse the natural order; equal timestamps give 0.
     */
    override fun compare(
        message1: ChatMessage,
        message2: ChatMessage,
    ): Int = compareValues(message2.timestamp, message1.timestamp)
}
