package com.elnevia.feature.aichat.service

/**
 * voice chat failures held in VoiceChatState.error; sealed, so a when over them is exhaustive,
 * with Unknown covering anything unmapped
 */
sealed class VoiceChatError {
    /**
     * presented when the app fails to open or maintain the voice chat connection
     */
    data object ConnectionError : VoiceChatError()

    /**
     * presented when the backend signals that the conversation quota has been reached or exceeded
     */
    data object QuotaExceeded : VoiceChatError()

    /**
     * presented when the session has been closed because of a socket timeout
     */
    data object SocketTimeout : VoiceChatError()

    /**
     * a catch-all error presented when the failure cannot be mapped to a
     * known [VoiceChatError] case
     */
    data object Unknown : VoiceChatError()
}
