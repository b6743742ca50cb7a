/*
 * Opens a WebSocket to a voice-chat endpoint on the injected host, forwards incoming text frames
 * into a shared flow, and turns listener callbacks into a connection-state flow. Call connect
 * first: send, sendBinary and disconnect act on the socket it stores and do nothing before then.
 * getSupportedLanguageCodes is a separate blocking HTTPS GET run on the IO dispatcher that returns
 * the language codes wrapped in a Result.
 */
package com.elnevia.feature.aichat.network.websocket

import com.elnevia.feature.aichat.model.VoiceChatConnection
import com.elnevia.feature.aichat.network.exception.NetworkException
import com.elnevia.feature.aichat.network.exception.ProFeatureException
import com.elnevia.feature.aichat.network.model.AiVoiceSupportedLanguageResponse
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString

// WebSocket client for voice streaming
class WebSocketClient @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val baseUrl: String
) {

    private var webSocket: WebSocket? = null
    /**
     * replay = 1 gives a new collector the latest frame. The extra buffer lets the listener's
     * non-suspending tryEmit hand frames off while collectors lag.
     */
    private val _messages = MutableSharedFlow<String>(replay = 1, extraBufferCapacity = 64)
    val messages: SharedFlow<String> = _messages.asSharedFlow()

    /**
     * Starts Disconnected. connect sets it to Connecting, and the listener then sets Connected,
     * Error or Disconnected.
     */
    private val _connectionState =
        MutableStateFlow<VoiceChatConnection>(VoiceChatConnection.Disconnected)

    /**
     * Ignoring unknown keys means extra fields in the languages response do not make decoding
     * fail.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    fun connect(
        lat: Double?,
        lng: Double?,
        languageCode: String,
    ): Flow<VoiceChatConnection> {
        val requestBuilder = Request.Builder()
        // baseUrl is passed to host(), so it must be a bare host name rather than a full URL.
        // OkHttp's builder rejects an invalid host with an IllegalArgumentException.
        val urlBuilder = baseUrl.let {
            HttpUrl.Builder()
                .scheme(VOICE_CHAT_SCHEME)
                .host(it)
                .addEncodedPathSegment(VOICE_CHAT_PATH)
        }

        // Coordinates are added only when present. For example, lat 48.5 becomes lat=48.5 through
        // Double.toString, while a null lat leaves the parameter out.
        lat?.let { urlBuilder.addQueryParameter("lat", it.toString()) }
        lng?.let { urlBuilder.addQueryParameter("lng", it.toString()) }
        urlBuilder.addQueryParameter("lang_code", languageCode)

        val request = requestBuilder
            .url(urlBuilder.build())
            .build()

        // The handshake runs asynchronously, and the listener reports its outcome later on
        // OkHttp's threads.
        webSocket = okHttpClient.newWebSocket(request, createWebSocketListener())
        _connectionState.value = VoiceChatConnection.Connecting
        // Each call returns a read-only view of the same state flow instead of a new one.
        return _connectionState.asStateFlow()
    }

    fun send(message: String) {
        webSocket?.send(message)
    }

    fun sendBinary(data: ByteArray) {
        webSocket?.send(data.toByteString())
    }

    fun disconnect() {
        // 1001 is the WebSocket "going away" close code. The state changes to Disconnected only
        // when onClosed fires.
        webSocket?.close(1001, "Closed by user")
    }

    private fun createWebSocketListener(): WebSocketListener {
        return object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                _connectionState.value = VoiceChatConnection.Connected
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                _messages.tryEmit(text)
            }

            /**
             * Timeouts get their own wrapper. An HTTP 402 on the handshake response becomes a
             * quota error, and any other failure passes the throwable through unchanged.
             */
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                when (t) {
                    is SocketTimeoutException -> _connectionState.value =
                        VoiceChatConnection.Error(
                            NetworkException.SocketTimeoutException(t.message ?: "Socket timeout")
                        )

                    else -> {
                        response?.let {
                            when (it.code) {
                                HttpURLConnection.HTTP_PAYMENT_REQUIRED -> _connectionState.value =
                                    VoiceChatConnection.Error(
                                        ProFeatureException.QuotaExceededException(t.message ?: "")
                                    )

                                else -> _connectionState.value = VoiceChatConnection.Error(t)
                            }
                        } ?: run {
                            // With no HTTP response, for example when the connection was refused,
                            // the raw throwable is reported.
                            _connectionState.value = VoiceChatConnection.Error(t)
                        }
                    }

                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                _connectionState.value = VoiceChatConnection.Disconnected
            }
        }
    }

    /**
     * runCatching turns URL, network, HTTP-status and parsing failures into Result.failure instead
     * of throwing.
     */
    suspend fun getSupportedLanguageCodes(): Result<List<String>> = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder()
                .url(
                    HttpUrl.Builder()
                        .scheme(VOICE_CHAT_SCHEME)
                        .host(baseUrl)
                        .addEncodedPathSegment(VOICE_CHAT_LANGUAGES_PATH)
                        .build()
                )
                .build()

            // use() closes the response whether the body is read or an exception is thrown.
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw NetworkException.HttpException(response.code, response.message)
                }
                val body = response.body.string()
                val languages = json.decodeFromString<AiVoiceSupportedLanguageResponse>(body).languages
                // Only the code of each language entry is kept, in the server's order.
                languages.map { it.code }
            }
        }
    }

    companion object {
        private const val VOICE_CHAT_LANGUAGES_PATH = "v1/languages"
        private const val VOICE_CHAT_PATH = "v2/voice-chat"
        private const val VOICE_CHAT_SCHEME = "https"
    }
}
