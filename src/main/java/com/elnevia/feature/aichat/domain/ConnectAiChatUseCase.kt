/*
 * Opens an AI voice chat connection and exposes its states as a flow. `Connecting` is emitted
 * before any location lookup starts. The use case then resolves an optional location and the
 * current dialect id, and forwards every state from the repository's `connect` flow.
 */
package com.elnevia.feature.aichat.domain

import android.location.Location
import com.elnevia.android.ai.voicechat.data.repository.VoiceChatRepository
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.sdkwrapper.model.W3wSDKModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

class ConnectAiChatUseCase
@Inject
constructor(
    private val voiceChatRepository: VoiceChatRepository,
    private val locationRepository: LocationRepository,
) {
    operator fun invoke(): Flow<VoiceChatConnection> = flow {
        val location = resolveLocation()
        // When no dialect is set, `languageCode` falls back to `DEFAULT_LANGUAGE_CODE`, but
        // `uiLanguage` is passed as null.
        val id = W3wSDKModel.currentDialect?.id
        emitAll(
            voiceChatRepository.connect(
                lat = location?.latitude,
                lng = location?.longitude,
                languageCode = id ?: DEFAULT_LANGUAGE_CODE,
                uiLanguage = id,
            )
        )
    }.onStart { emit(VoiceChatConnection.Connecting) }

    // Makes up to two waits of `LOCATION_TIMEOUT_MS`, so the connect call can start about 4000 ms
    // late. Returns null if both the fresh fix and the last known location are missing or time
    // out.
    private suspend fun resolveLocation(): Location? {
        val freshLocation = withTimeoutOrNull(LOCATION_TIMEOUT_MS) {
            // `getOrNull` turns a failed fetch into null, so it falls back to the last known
            // location without waiting.
            locationRepository.fetchLocation().getOrNull()
        }
        if (freshLocation != null) return freshLocation
        Timber.d("No fresh location fix within ${LOCATION_TIMEOUT_MS}ms, using last known")
        return withTimeoutOrNull(LOCATION_TIMEOUT_MS) {
            locationRepository.getLastKnownLocation()
        }
    }

    private companion object {
        const val LOCATION_TIMEOUT_MS = 2_000L
        const val DEFAULT_LANGUAGE_CODE = "en-GB"
    }
}
