/*
 * Groups network failures into one sealed hierarchy so a when over NetworkException can cover each
 * case; only NoNetworkConnection is a shared singleton with a fixed message.
 */
package com.elnevia.feature.aichat.network.exception

sealed class NetworkException(override val message: String) : Exception(message) {
    class SocketTimeoutException(override val message: String) : NetworkException(message)
    data object NoNetworkConnection : NetworkException("No network connection")
    class HttpException(val code: Int, override val message: String) : NetworkException(message)
    class ServerException(override val message: String) : NetworkException(message)
}
