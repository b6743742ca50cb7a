/*
 * Streams chat replies from the server as server-sent events. textCompletionsWithStream wraps an
 * OkHttp EventSource in a callbackFlow. createEventSource builds the multipart POST via
 * buildRequest and gives an event handler two callbacks: one pushes each response into the flow,
 * and the other closes the flow with an error. Cancelling the collector cancels the EventSource
 * through awaitClose.
 */
package com.elnevia.feature.aichat.network.sse

import com.elnevia.core.logging.api.Logger
import com.elnevia.feature.aichat.network.AiTextChatDataSource
import com.elnevia.feature.aichat.network.model.ChatRequest
import com.elnevia.feature.aichat.network.model.TextChatStreamingResponse
import com.elnevia.preferences.AppPrefsManager
import dagger.Lazy
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.sse.EventSource
import okhttp3.sse.EventSources

@Singleton
internal class ChatRemoteDataSource @Inject constructor(
    private val networkJson: Json,
    private val okhttpCallFactory: Lazy<Call.Factory>,
    prefsManager: AppPrefsManager,
    private val logger: Logger
) : AiTextChatDataSource {

    /**
     * Read once at construction. If the preference is null, the !! throws NullPointerException and
     * the singleton is never created. Later changes to the preference are not seen.
     */
    private val baseUrl = prefsManager.w3wAiTextChatEndpoint!!

    override fun textCompletionsWithStream(
        params: ChatRequest,
    ): Flow<TextChatStreamingResponse> {
        return callbackFlow {
            val eventSource = createEventSource(
                params = params,
                onEvent = { response -> trySend(response) },
                onError = { error -> close(error) }
            )
            // awaitClose suspends until the collector cancels or onError closes the flow. The
            // block then cancels the connection so no further events are delivered.
            awaitClose {
                eventSource?.cancel()
                channel.close()
            }
        }
    }

    private fun createEventSource(
        params: ChatRequest,
        onEvent: (TextChatStreamingResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): EventSource? {
        return try {
            val eventSourceFactory: EventSource.Factory =
                EventSources.createFactory(okhttpCallFactory.get())
            val eventHandler = AiTextChatEventHandler(
                json = networkJson,
                logger = logger,
                onEvent = onEvent,
                onError = onError
            )
            eventSourceFactory.newEventSource(buildRequest(params), eventHandler)
        } catch (e: Exception) {
            logger.e(TAG, "Error setting up SSE connection", e)
            onError(e)
            null
        }
    }

    private fun buildRequest(params: ChatRequest): Request {
        val formDataStr = params.toRequestJson().toString();
        val multiPartBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "form",
                null,
                formDataStr.toRequestBody("application/json".toMediaType())
            )
        // Each attachment becomes its own "files" part, named after the file's last path segment
        // and typed with its declared MIME type. The file is read when the body is written, not
        // here.
        params.attachedFiles.forEach { file ->
            val f = File(file.filePath);
            val reqBody = f.asRequestBody(file.mimeType.toMediaType())
            multiPartBuilder.addFormDataPart("files", f.name, reqBody)
        }
        return Request.Builder()
            .url(baseUrl + CHAT_ENDPOINT)
            .post(multiPartBuilder.build())
            .addHeader("Accept", "text/event-stream")
            .build()
    }


    private companion object {
        private const val TAG = "ChatRemoteDataSource"
        private const val CHAT_ENDPOINT = "chat"
        private const val CONTENT_TYPE_JSON = "application/json"
    }
}
