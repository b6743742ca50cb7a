/*
 * Streams a chat completion from the server as a Flow of parsed server-sent events. buildRequest
 * packs the request into a multipart POST, and createEventSource opens an OkHttp event source
 * whose handler turns each event into a TextChatStreamingResponse. textCompletionsWithStream turns
 * those callbacks into a callbackFlow: events are emitted, errors close it, and stopping
 * collection cancels the stream.
 */
package com.elnevia.android.ai.textchat.network.sse

import com.elnevia.android.ai.core.model.AttachedFile
import com.elnevia.android.ai.textchat.model.ChatRequest
import com.elnevia.android.ai.textchat.model.TextChatStreamingResponse
import com.elnevia.android.ai.textchat.network.AiTextChatDataSource
import java.io.File
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.sse.EventSource
import okhttp3.sse.EventSources

internal class ChatRemoteDataSource(
    private val okHttpClient: Call.Factory,
    private val baseUrl: String,
    private val json: Json = Json {
        ignoreUnknownKeys = true
    }
) : AiTextChatDataSource {

    companion object {
        private const val CHAT_ENDPOINT = "chat"
        private const val CONTENT_TYPE_JSON = "application/json"
    }

    override fun textCompletionsWithStream(
        request: ChatRequest
    ): Flow<TextChatStreamingResponse> = callbackFlow {

        // Events are offered without suspending. An error closes the flow with that throwable, so
        // collectors receive it as an exception.
        val eventSource = createEventSource(
            request = request,
            onEvent = { trySend(it) },
            onError = { close(it) }
        )

        // This runs when the collector cancels or the flow closes, and cancelling the event source
        // ends the HTTP call. eventSource is null when creation failed.
        awaitClose {
            eventSource?.cancel()
            this@callbackFlow.channel.close()
        }
    }

    internal fun createEventSource(
        request: ChatRequest,
        onEvent: (TextChatStreamingResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): EventSource? {
        // Failures while building the request, such as a malformed media type or URL, go to
        // onError instead of being thrown.
        return try {
            EventSources.createFactory(okHttpClient)
                .newEventSource(
                    buildRequest(request),
                    AiTextChatEventHandler(
                        json = json,
                        onEvent = onEvent,
                        onError = onError
                    )
                )
        } catch (e: Exception) {
            onError(e)
            null
        }
    }

    private fun buildRequest(request: ChatRequest): Request {
        val bodyBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "form",
                null,
                request.toRequestJson().toString()
                    .toRequestBody(CONTENT_TYPE_JSON.toMediaType())
            )

        // Each attachment becomes its own "files" part, named after the file's last path segment.
        request.attachedFiles.forEach { attachedFile ->
            val file = File(attachedFile.filePath)
            bodyBuilder.addFormDataPart(
                "files",
                file.name,
                file.asRequestBody(
                    contentType = attachedFile.mimeType.toMediaType()
                )
            )
        }

        // This is a plain string join, so baseUrl must end with a slash: a base ending in "/api/"
        // gives "/api/chat".
        return Request.Builder()
            .url(baseUrl + CHAT_ENDPOINT)
            .post(bodyBuilder.build())
            .addHeader("Accept", "text/event-stream")
            .build()
    }
}
