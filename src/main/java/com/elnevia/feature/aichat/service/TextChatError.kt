package com.elnevia.feature.aichat.service

/**
 * text chat failures held in TextChatState.error, where null means no failure
 */
sealed class TextChatError {
    /**
     * presented when the text chat cannot be reached or rejects the request
     */
    data object ConnectionError : TextChatError()

    /**
     * presented when the backend reports that the AI conversation quota has been exhausted
     */
    data object QuotaExceeded : TextChatError()
}
