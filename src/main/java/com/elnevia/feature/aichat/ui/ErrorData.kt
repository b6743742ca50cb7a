package com.elnevia.feature.aichat.ui

/**
 * Error shown for the voice chat: none, a network failure (which stops voice chat) or a chat error.
 */
sealed class ErrorData {
    data object None : ErrorData()
    data object Network : ErrorData()
    data object Chat : ErrorData()
}
