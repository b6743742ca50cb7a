/*
 * Passes voice chat operations straight to VoiceNetworkDataSource, moving only sendCommand,
 * sendAudioData and disconnect onto the injected IO dispatcher; the other calls run in the
 * caller's coroutine context. The list of supported language codes is kept in memory once fetched.
 * That list is then matched against the SDK's current dialect to pick a language code.
 */
package com.elnevia.feature.aichat.data.repository

import android.location.Location
import com.elnevia.common.Dispatcher
import com.elnevia.common.W3WDispatchers
import com.elnevia.feature.aichat.model.VoiceChatConnection
import com.elnevia.feature.aichat.model.VoiceChatResponse
import com.elnevia.feature.aichat.network.VoiceNetworkDataSource
import com.elnevia.sdkwrapper.model.W3wSDKDialect
import com.elnevia.sdkwrapper.model.W3wSDKModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonArray

class VoiceChatRepositoryImpl @Inject constructor(
    private val voiceNetworkDataSource: VoiceNetworkDataSource,
    @Dispatcher(W3WDispatchers.IO) private val dispatcher: CoroutineDispatcher
) : VoiceChatRepository {
    /**
     * An empty list means "not loaded yet", so a data source that returns an empty list is asked
     * again on every call.
     */
    private var cachedSupportedLanguageCodes: List<String> = emptyList()

    override suspend fun connect(
        location: Location?,
        languageCode: String
    ): Flow<VoiceChatConnection> {
        return voiceNetworkDataSource.connect(location, languageCode)
    }

    override suspend fun sendCommand(command: String) {
        // The caller suspends on the IO dispatcher until the data source has finished sending.
        withContext(dispatcher) {
            voiceNetworkDataSource.sendCommand(command)
        }
    }

    override suspend fun sendStartListeningCommand() {
        // No dispatcher switch here, so this runs on whatever context the caller uses.
        voiceNetworkDataSource.sendStartListenCommand()
    }

    override suspend fun sendStopListeningCommand() {
        voiceNetworkDataSource.sendStopListenCommand()
    }

    override suspend fun sendAudioData(audioData: ByteArray) {
        withContext(dispatcher) {
            voiceNetworkDataSource.sendAudioData(audioData)
        }
    }

    override suspend fun updateConversationHistory(history: JsonArray) {
        voiceNetworkDataSource.updateConversationHistory(history)
    }

    override fun observeResponses(): Flow<VoiceChatResponse> {
        return voiceNetworkDataSource.observeResponses()
    }

    override suspend fun disconnect() {
        withContext(dispatcher) {
            voiceNetworkDataSource.disconnect()
        }
    }

    override suspend fun getSupportedLanguageCodes(): List<String> {
        // The network is reached only while the cache is empty; after one non-empty result, later
        // calls return the stored list.
        if (cachedSupportedLanguageCodes.isEmpty()) {
            cachedSupportedLanguageCodes = voiceNetworkDataSource.getSupportedLanguageCodes()
        }
        return cachedSupportedLanguageCodes
    }

    override suspend fun getBestSupportedLanguageCode(): String? {
        // The dialect is read at call time, so a change in the SDK's dialect affects the next
        // call. A null dialect makes the result null.
        val dialect = W3wSDKModel.currentDialect
        val supported = getSupportedLanguageCodes()
        return getBestSupportedLanguageCode(dialect, supported)
    }

    /**
     * Tries to find the best supported code:
     * 1. Exact match with dialect ID (e.g., "en-AU")
     * 2. Partial match - any supported code starting with language + "-" (e.g., "en-GB" if the dialect is "en-AU")
     */
    private fun getBestSupportedLanguageCode(
        dialect: W3wSDKDialect?,
        supportedCodes: List<String>
    ): String? {
        if (dialect == null) return null

        val id = dialect.id

        // For example, with supported ["en-GB", "fr-FR"] and dialect "en-AU", there is no exact
        // match. The language part is then "en", and the first code starting with "en-" wins,
        // giving "en-GB". An id without a hyphen, such as "de", is used whole, so the search is
        // for "de-".
        if (supportedCodes.contains(id)) return id

        // Extract language part (e.g., "en" from "en-AU")
        val languagePart = id.substringBefore("-")

        // Try to find partial match: any supported code that starts with "languagePart-"
        return supportedCodes.find { code ->
            code.startsWith("$languagePart-")
        }
    }
}
