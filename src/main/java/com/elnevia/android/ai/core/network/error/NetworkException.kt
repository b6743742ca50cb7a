package com.elnevia.android.ai.core.network.error

/**
 * Sealed class representing different types of network-related errors.
 */
sealed class NetworkException(override val message: String) : Exception(message) {

    /**
     * HTTP error with status code and message
     */
    class HttpException(val code: Int, override val message: String) : NetworkException(message)

    /**
     * No network connection available
     */
    data object NoNetworkConnection : NetworkException("No network connection")

    /**
     * Socket timeout
     */
    class SocketTimeoutException(override val message: String) : NetworkException(message)

    /**
     * Kept apart from SocketTimeoutException so a voice recognition timeout can be handled
     * separately from a general socket timeout.
     */
    class VoiceRecognitionTimeoutException(override val message: String) : NetworkException(message)


    /**
     * Server error
     */
    class ServerException(override val message: String) : NetworkException(message)
}
