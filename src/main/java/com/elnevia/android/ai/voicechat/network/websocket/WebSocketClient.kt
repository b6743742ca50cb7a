/*
 * Opens one voice chat WebSocket at a time and exposes it as two flows. connect returns the
 * connection state, which the listener moves from Connecting to Connected, Error or Disconnected,
 * while each text frame from the server is parsed and emitted on messages. send and sendBinary
 * write to the socket that the latest connect opened. The same base URL logic in url serves both
 * the socket and the plain HTTP call that fetches the supported language codes.
 */
package com.elnevia.android.ai.voicechat.network.websocket

import com.elnevia.android.ai.core.model.error.AiFeatureException
import com.elnevia.android.ai.core.network.error.NetworkException
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.android.ai.voicechat.model.VoiceChatResponse
import com.elnevia.android.ai.voicechat.network.model.AiVoiceSupportedLanguageResponse
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString

/**
 * WebSocket client for voice streaming; server messages are parsed into [VoiceChatResponse].
 * [baseUrl] is either a bare host (https) or a URL with scheme.
 */
class WebSocketClient(
    private val okHttpClient: OkHttpClient,
    private val baseUrl: String,
    private val messageParser: MessageParser
) {
    /**
     * Set by connect. Before the first connect it is null, and send, sendBinary and disconnect do
     * nothing.
     */
    private var webSocket: WebSocket? = null

    /**
     * The replay slot hands a late collector the last response, and resetResponseCache clears it.
     * When collectors fall behind, 64 extra slots buffer frames; once those are full, tryEmit
     * returns false and the frame is not kept.
     */
    private val _messages = MutableSharedFlow<VoiceChatResponse>(replay = 1, extraBufferCapacity = 64)
    val messages: SharedFlow<VoiceChatResponse> = _messages.asSharedFlow()

    private val _connectionState =
        MutableStateFlow<VoiceChatConnection>(VoiceChatConnection.Disconnected)

    /**
     * Unknown keys in the languages response are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun connect(
        lat: Double?,
        lng: Double?,
        languageCode: String?,
        waypointsSupport: Boolean,
        uiLanguage: String?,
    ): Flow<VoiceChatConnection> {
        // Parameters with a null value are left out. waypoints_support is always sent, as "true"
        // or "false", and a latitude of 51.5 is sent as "51.5".
        val urlBuilder = url(VOICE_CHAT_PATH)
        lat?.let { urlBuilder.addQueryParameter("lat", it.toString()) }
        lng?.let { urlBuilder.addQueryParameter("lng", it.toString()) }
        languageCode?.let { urlBuilder.addQueryParameter("lang_code", it) }
        urlBuilder.addQueryParameter("waypoints_support", waypointsSupport.toString())
        uiLanguage?.let { urlBuilder.addQueryParameter("ui_lang", it) }

        val request = Request.Builder().url(urlBuilder.build()).build()
        // Set before the socket is created, so it cannot overwrite a listener callback that
        // arrives on OkHttp's thread.
        _connectionState.value = VoiceChatConnection.Connecting
        webSocket = okHttpClient.newWebSocket(request, createWebSocketListener())
        // Every call returns a read-only view of the same state flow.
        return _connectionState.asStateFlow()
    }

    fun send(message: String) {
        webSocket?.send(message)
    }

    fun sendBinary(data: ByteArray) {
        webSocket?.send(data.toByteString())
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun resetResponseCache() {
        _messages.resetReplayCache()
    }

    fun disconnect() {
        // 1001 is the WebSocket close code for going away. The state becomes Disconnected only
        // once onClosed arrives.
        webSocket?.close(1001, "Closed by user")
    }

    private fun createWebSocketListener(): WebSocketListener {
        return object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                _connectionState.value = VoiceChatConnection.Connected
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                _messages.tryEmit(messageParser.parse(text))
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // A timeout is checked first. Otherwise an HTTP 402 handshake response becomes the
                // quota error, and any other failure is passed on unchanged.
                _connectionState.value = VoiceChatConnection.Error(
                    when {
                        t is SocketTimeoutException ->
                            NetworkException.SocketTimeoutException(t.message ?: "Socket timeout")
                        response?.code == HttpURLConnection.HTTP_PAYMENT_REQUIRED ->
                            AiFeatureException.QuotaExceededException(t.message ?: "")
                        else -> t
                    }
                )
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                _connectionState.value = VoiceChatConnection.Disconnected
            }
        }
    }

    /**
     * Runs the blocking call on the IO dispatcher. runCatching turns a non-success status, a
     * network error or a decode error into a failed Result.
     */
    suspend fun getSupportedLanguageCodes(): Result<List<String>> = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder().url(url(VOICE_CHAT_LANGUAGES_PATH).build()).build()
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw NetworkException.HttpException(response.code, response.message)
                }
                json.decodeFromString<AiVoiceSupportedLanguageResponse>(response.body.string())
                    .languages.map { it.code }
            }
        }
    }

    /**
     * A base URL with a scheme is parsed as it stands, and the path is appended to its own path. A
     * bare host gets the https scheme. The path is split on slashes, so v2/voice-chat adds two
     * segments.
     */
    private fun url(path: String): HttpUrl.Builder =
        if (baseUrl.contains("://")) {
            baseUrl.toHttpUrl().newBuilder().addEncodedPathSegments(path)
        } else {
            HttpUrl.Builder().scheme(VOICE_CHAT_SCHEME).host(baseUrl).addEncodedPathSegments(path)
        }

    companion object {
        private const val VOICE_CHAT_LANGUAGES_PATH = "v1/languages"
        private const val VOICE_CHAT_PATH = "v2/voice-chat"
        private const val VOICE_CHAT_SCHEME = "https"
    }
}
