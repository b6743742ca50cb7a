/*
 * Turns an OkHttp server-sent-event stream from the AI chat API into TextChatStreamingResponse
 * values and failures into Throwables, and hands each to the onEvent or onError callback passed in
 * at construction. onEvent picks a handler by the lowercased event type. Each handler returns null
 * for events that should be dropped, and only non-null results reach the callback. onFailure sends
 * unknown-host errors to no-network, HTTP error responses through handleErrorResponse to typed
 * exceptions, and any other throwable through unchanged. Payloads are decoded with the injected
 * Json, and decoding failures are swallowed rather than reported.
 */
package com.elnevia.android.ai.textchat.network.sse

import com.elnevia.android.ai.core.model.error.AiFeatureException
import com.elnevia.android.ai.core.network.error.ErrorResponseDto
import com.elnevia.android.ai.core.network.error.NetworkException
import com.elnevia.android.ai.core.network.model.FollowUpActionDto
import com.elnevia.android.ai.textchat.model.TextChatStreamingResponse
import java.net.UnknownHostException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

/**
 * EventSourceListener for AI text chat streaming responses
 * Handles SSE events and error responses from the AI chat API
 */
internal class AiTextChatEventHandler(
    private val json: Json,
    private val onEvent: (TextChatStreamingResponse) -> Unit,
    private val onError: (Throwable) -> Unit
) : EventSourceListener() {

    private companion object {
        // SSE Event Types
        private const val EVENT_TYPE_MESSAGE = "message"
        private const val EVENT_TYPE_HISTORY = "history"
        private const val EVENT_TYPE_USAGE = "usage"
        private const val EVENT_TYPE_CUSTOM_ACTIONS = "custom_actions"

        // Error Codes
        private const val ERROR_CODE_CREDIT_LIMIT = "CreditLimitExceeded"
        private const val ERROR_CODE_FEATURE_NOT_AVAILABLE = "FeatureNotAvailableOnPlan"

        // Default Error Messages
        private const val DEFAULT_HTTP_ERROR_MESSAGE = "HTTP Error"
        private const val DEFAULT_SERVER_ERROR_MESSAGE = "Internal Server Error"
        private const val DEFAULT_CLIENT_ERROR_MESSAGE = "Client Error"

        // Constants
        private const val EMPTY_STRING = ""
        private const val NEWLINE_CONTENT = "\n"

        // HTTP Status Codes
        private const val HTTP_PAYMENT_REQUIRED = 402
        private val HTTP_CLIENT_ERROR_RANGE = 400..499
        private val HTTP_SERVER_ERROR_RANGE = 500..599
    }

    override fun onEvent(
        eventSource: EventSource,
        id: String?,
        type: String?,
        data: String
    ) {
        super.onEvent(eventSource, id, type, data)

        // Lowercasing lets "Message" or "HISTORY" match the constants. A null or unrecognised type
        // falls to else, so an event without an event type produces no callback.
        val event = when (type?.lowercase()) {
            EVENT_TYPE_MESSAGE -> handleMessageEvent(data)
            EVENT_TYPE_HISTORY -> handleHistoryEvent(data)
            EVENT_TYPE_USAGE -> handleUsageEvent(data)
            EVENT_TYPE_CUSTOM_ACTIONS -> handleCustomActionsEvent(data)
            else -> null
        }

        event?.let(onEvent)
    }

    override fun onFailure(
        eventSource: EventSource,
        t: Throwable?,
        response: Response?
    ) {
        super.onFailure(eventSource, t, response)

        // The branches are checked in order. An UnknownHostException wins even when a response is
        // present, and a response wins over any other throwable. When both t and response are
        // null, no branch matches and onError is not called.
        when {
            t is UnknownHostException -> {
                onError(NetworkException.NoNetworkConnection)
            }

            response != null -> {
                val error = handleErrorResponse(response)
                onError(error)
            }

            t != null -> {
                onError(t)
            }
        }
    }

    // Event Handlers
    private fun handleMessageEvent(data: String): TextChatStreamingResponse {
        // An empty data payload becomes a single newline chunk, so data "" yields
        // ContentChunk("\n") instead of an empty chunk.
        val content = data.ifEmpty { NEWLINE_CONTENT }
        return TextChatStreamingResponse.ContentChunk(content)
    }

    private fun handleHistoryEvent(data: String): TextChatStreamingResponse? {
        // Empty data gives null. Malformed JSON, or JSON that is not an array, throws inside
        // runCatching and also becomes null, so a bad history event is skipped without failing the
        // stream.
        return data.takeIf { it.isNotEmpty() }
            ?.runCatching {
                val historyArray = json.decodeFromString<JsonArray>(this)
                TextChatStreamingResponse.History(history = historyArray)
            }
            ?.getOrNull()
    }

    private fun handleUsageEvent(data: String): TextChatStreamingResponse? {
        // Usage events are not forwarded to the caller
        return null
    }

    private fun handleCustomActionsEvent(data: String): TextChatStreamingResponse? {
        return data.takeIf { it.isNotEmpty() }
            ?.runCatching {
                // The whole list is decoded at once, so one malformed action drops the entire
                // event rather than just that element.
                val actions = json.decodeFromString<List<FollowUpActionDto>>(this)
                TextChatStreamingResponse.FollowUpActions(actions = actions)
            }
            ?.getOrNull()
    }

    // Error Handling
    private fun handleErrorResponse(response: Response): Throwable {
        // A missing body or a failed read yields an empty string. The error parsers then fail to
        // decode it and fall back to the status message.
        val errorBody = runCatching { response.body?.string() }.getOrNull() ?: EMPTY_STRING

        return when (response.code) {
            // 402 must be tested before the 400..499 range because it lies inside it. Otherwise it
            // would go to handleClientError. Codes outside 400 to 599 become a plain
            // HttpException.
            HTTP_PAYMENT_REQUIRED -> handlePaymentRequiredError(response, errorBody)
            in HTTP_CLIENT_ERROR_RANGE -> handleClientError(response, errorBody)
            in HTTP_SERVER_ERROR_RANGE -> handleServerError(response, errorBody)
            else -> NetworkException.HttpException(
                code = response.code,
                message = response.message.ifEmpty { DEFAULT_HTTP_ERROR_MESSAGE }
            )
        }
    }

    private fun handlePaymentRequiredError(response: Response, errorBody: String): Throwable {
        // If the body does not decode as ErrorResponseDto, the result is an HttpException with the
        // reason phrase, or "HTTP Error" when the phrase is empty.
        val errorResponse = runCatching { json.decodeFromString<ErrorResponseDto>(errorBody) }.getOrNull()
            ?: return NetworkException.HttpException(
                response.code,
                response.message.ifEmpty { DEFAULT_HTTP_ERROR_MESSAGE }
            )
        val error = errorResponse.error

        // Only the two known codes map to AiFeatureException types. Any other code keeps the 402
        // status but uses the server's message.
        return when (error.code) {
            ERROR_CODE_CREDIT_LIMIT -> AiFeatureException.QuotaExceededException(error.message)
            ERROR_CODE_FEATURE_NOT_AVAILABLE -> AiFeatureException.FeatureNotAvailableException(
                error.message
            )

            else -> NetworkException.HttpException(response.code, error.message)
        }
    }

    private fun handleServerError(response: Response, errorBody: String): NetworkException.ServerException {
        // The message comes from the body's error.message, then the reason phrase, then the
        // default. For example, a 503 with an empty body and an empty phrase gives
        // ServerException("Internal Server Error").
        val message = extractErrorMessage(errorBody)
            ?: response.message.ifEmpty { DEFAULT_SERVER_ERROR_MESSAGE }
        return NetworkException.ServerException(message = message)
    }

    private fun handleClientError(response: Response, errorBody: String): NetworkException.HttpException {
        val message = extractErrorMessage(errorBody)
            ?: response.message.ifEmpty { DEFAULT_CLIENT_ERROR_MESSAGE }
        return NetworkException.HttpException(
            code = response.code,
            message = message
        )
    }

    /**
     * Returns null for an empty or undecodable body, so callers can apply their fallback with the
     * elvis operator.
     */
    private fun extractErrorMessage(errorBody: String): String? {
        return errorBody.takeIf { it.isNotEmpty() }?.runCatching {
            json.decodeFromString<ErrorResponseDto>(this).error.message
        }?.getOrNull()
    }
}
