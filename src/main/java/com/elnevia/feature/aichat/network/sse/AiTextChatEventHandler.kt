/*
 * Turns an OkHttp Server-Sent Events stream into TextChatStreamingResponse values and HTTP or
 * connection failures into typed exceptions. onEvent picks a handler by event type. A handler
 * returns a response, which goes to the onEvent callback, or null, in which case nothing is
 * forwarded. onFailure sends a single Throwable to onError. For an HTTP response it goes through
 * handleErrorResponse, which reads the body once and chooses the exception class by status code.
 * When the body is an ErrorResponseDto, its message or error code shapes the exception.
 */
package com.elnevia.feature.aichat.network.sse

import com.elnevia.core.logging.api.Logger
import com.elnevia.feature.aichat.network.exception.ErrorResponseDto
import com.elnevia.feature.aichat.network.exception.NetworkException
import com.elnevia.feature.aichat.network.exception.ProFeatureException
import com.elnevia.feature.aichat.network.model.FollowUpActionDto
import com.elnevia.feature.aichat.network.model.TextChatStreamingResponse
import java.net.UnknownHostException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

/**
 * Handles Server-Sent Events for AI text chat streaming.
 * Events are sent as they arrive.
 */
internal class AiTextChatEventHandler(
    private val json: Json,
    private val logger: Logger,
    private val onEvent: (TextChatStreamingResponse) -> Unit,
    private val onError: (Throwable) -> Unit,
) : EventSourceListener() {

    companion object {
        private const val TAG = "SseEventHandler"

        // Event types
        private const val EVENT_TYPE_MESSAGE = "message"
        private const val EVENT_TYPE_CUSTOM_ACTIONS = "custom_actions"
        private const val EVENT_TYPE_USAGE = "usage"
        private const val EVENT_TYPE_HISTORY = "history"

        // HTTP Status Codes
        private const val HTTP_PAYMENT_REQUIRED = 402
        /**
         * Both ranges are inclusive, so 400 and 499 count as client errors and 599 as a server
         * error.
         */
        private val HTTP_CLIENT_ERROR_RANGE = 400..499
        private val HTTP_SERVER_ERROR_RANGE = 500..599

        // Error Codes from API
        private const val ERROR_CODE_CREDIT_LIMIT = "CreditLimitExceeded"
        private const val ERROR_CODE_FEATURE_NOT_AVAILABLE = "FeatureNotAvailableOnPlan"

        // Content
        private const val NEWLINE_CONTENT = "\n"
        private const val EMPTY_STRING = ""

        // Default error messages
        private const val DEFAULT_HTTP_ERROR_MESSAGE = "HTTP Error"
        private const val DEFAULT_CLIENT_ERROR_MESSAGE = "Client Error"
        private const val DEFAULT_SERVER_ERROR_MESSAGE = "Internal Server Error"
    }

    override fun onEvent(
        eventSource: EventSource,
        id: String?,
        type: String?,
        data: String
    ) {
        super.onEvent(eventSource, id, type, data)
        // Lowercasing lets mixed-case types such as "Message" match the constants. A null type
        // falls to the else branch and is only logged.
        when (type?.lowercase()) {
            EVENT_TYPE_MESSAGE -> {
                val event = handleMessageEvent(data)
                onEvent(event)
            }

            EVENT_TYPE_CUSTOM_ACTIONS -> {
                handleCustomActionsEvent(data)?.let { event ->
                    onEvent(event)
                }
            }

            EVENT_TYPE_USAGE -> handleUsageEvent(data)?.let { event ->
                onEvent(event)
            }

            EVENT_TYPE_HISTORY -> {
                handleHistoryEvent(data)?.let { event ->
                    onEvent(event)
                }
            }

            else -> logger.w(TAG, "Unknown event type: $type with data: $data", null)
        }
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        super.onFailure(eventSource, t, response)

        logger.e(TAG, "SSE connection failed, throwable: $t, response: $response")

        // The branch order matters. An UnknownHostException maps to NoNetworkConnection even when
        // a response is also present. A response wins over any other throwable. If both t and
        // response are null, no branch matches and onError is not called.
        when {
            // Network connection failed
            t is UnknownHostException -> {
                onError(NetworkException.NoNetworkConnection)
            }

            // HTTP error from SSE response
            response != null -> {
                val error = handleErrorResponse(response)
                onError(error)
            }

            // Other throwable
            t != null -> {
                onError(t)
            }
        }
    }

    /**
     * Unlike the other handlers, this one never returns null, so every message event yields
     * exactly one ContentChunk. For example, data "Hi" gives ContentChunk("Hi") and data "" gives
     * ContentChunk("\n").
     */
    private fun handleMessageEvent(
        data: String
    ): TextChatStreamingResponse {
        // If the data is empty, map it to a single newline.
        return TextChatStreamingResponse.ContentChunk(
            content = data.ifEmpty { NEWLINE_CONTENT }
        )
    }

    /**
     * Returns null when data is empty or is not a JSON array. A parse failure is logged here and
     * not passed to onError, so the stream keeps going.
     */
    private fun handleHistoryEvent(data: String): TextChatStreamingResponse? {
        if (data.isNotEmpty()) {
            try {
                val history = json.decodeFromString<JsonArray>(data)
                return TextChatStreamingResponse.History(
                    history = history
                )
            } catch (e: Exception) {
                logger.e(TAG, "Error parsing history data: $data", e)
            }
        }
        return null
    }

    /**
     * The whole list is decoded at once. If any element fails to parse, the event is dropped and
     * logged, and no actions are forwarded.
     */
    private fun handleCustomActionsEvent(data: String): TextChatStreamingResponse? {
        if (data.isNotEmpty()) {
            try {
                val customActions =
                    json.decodeFromString<List<FollowUpActionDto>>(data)
                return TextChatStreamingResponse.FollowUpActions(
                    actions = customActions
                )
            } catch (e: Exception) {
                logger.e(TAG, "Error parsing custom actions data: $data", e)
            }
        }
        return null
    }

    private fun handleUsageEvent(data: String): TextChatStreamingResponse? = null

    /**
     * The body can be consumed only once, so it is read here and passed to each branch. A failed
     * read becomes an empty string, which extractErrorMessage treats as having no message.
     */
    private fun handleErrorResponse(response: Response): Throwable {
        val errorBody = try {
            response.body.string()
        } catch (e: Exception) {
            EMPTY_STRING
        }

        // 402 has to come before the client range, because 402 also lies in 400..499. For example,
        // 402 goes to the payment handler, 404 to client, 503 to server, and 302 falls to else.
        return when (response.code) {
            // Handle HTTP 402 Payment required
            HTTP_PAYMENT_REQUIRED -> handlePaymentRequiredError(response, errorBody)

            // Handle other client errors (4xx)
            in HTTP_CLIENT_ERROR_RANGE -> handleClientError(response, errorBody)

            // Handle server errors (5xx)
            in HTTP_SERVER_ERROR_RANGE -> handleServerError(response, errorBody)

            // Handle any other HTTP errors
            else -> {
                // An empty or null status reason falls back to "HTTP Error". For example, a 302
                // with no reason becomes HttpException(302, "HTTP Error").
                val message =
                    response.message.orEmpty().ifEmpty { DEFAULT_HTTP_ERROR_MESSAGE }
                NetworkException.HttpException(response.code, message)
            }
        }
    }

    /**
     * Decodes the body as an ErrorResponseDto and chooses by its error code. CreditLimitExceeded
     * gives a quota exception and FeatureNotAvailableOnPlan gives a plan exception. Any other code
     * keeps the status and the server's message in an HttpException.
     */
    private fun handlePaymentRequiredError(response: Response, errorBody: String): Throwable {
        val parsedError = json.decodeFromString<ErrorResponseDto>(errorBody)

        return when (parsedError.error.code) {
            ERROR_CODE_CREDIT_LIMIT -> {
                ProFeatureException.QuotaExceededException(message = parsedError.error.message)
            }

            ERROR_CODE_FEATURE_NOT_AVAILABLE -> {
                ProFeatureException.FeatureNotAvailableOnPlanException(
                    message = parsedError.error.message
                )
            }

            else -> {
                NetworkException.HttpException(
                    response.code,
                    parsedError.error.message
                )
            }
        }
    }

    /**
     * The body message comes first, then the status reason, then a default. For example, a 404
     * with a non-JSON body and an empty reason gives HttpException(404, "Client Error").
     */
    private fun handleClientError(response: Response, errorBody: String): NetworkException.HttpException {
        // Try to extract an error message from the response body
        val errorMessage = extractErrorMessage(errorBody) ?: run {
            // Fall back to HTTP message or default message
            response.message.orEmpty().ifEmpty { DEFAULT_CLIENT_ERROR_MESSAGE }
        }
        return NetworkException.HttpException(response.code, errorMessage)
    }

    /**
     * The status code is not kept. ServerException carries only the message, so 500 and 503 look
     * the same to callers.
     */
    private fun handleServerError(response: Response, errorBody: String): NetworkException.ServerException {
        // Try to extract an error message from the response body
        val errorMessage = extractErrorMessage(errorBody) ?: run {
            // Fall back to HTTP message or default message
            response.message.orEmpty().ifEmpty { DEFAULT_SERVER_ERROR_MESSAGE }
        }
        return NetworkException.ServerException(errorMessage)
    }

    /**
     * Returns null for an empty body or one that is not an ErrorResponseDto. That null lets
     * callers switch to their own fallback message.
     */
    private fun extractErrorMessage(errorBody: String): String? {
        return if (errorBody.isNotEmpty()) {
            try {
                json.decodeFromString<ErrorResponseDto>(errorBody).error.message
            } catch (_: Exception) {
                // If parsing fails then use default
                null
            }
        } else {
            null
        }
    }

}
