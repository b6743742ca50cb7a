package com.elnevia.feature.aichat.ui

import com.elnevia.android.systemconfig.network.NetworkStatus
import com.elnevia.feature.aichat.service.TextChatState
import com.elnevia.feature.aichat.service.VoiceChatError
import com.elnevia.feature.aichat.service.VoiceChatState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Mappers the [AiChatViewModel] applies to the service and network flows.
 */
internal fun NetworkStatus.mapNetworkStatus(): Boolean = this == NetworkStatus.Available

internal fun aiChatStateCombiner(
    textState: TextChatState,
    voiceChatState: VoiceChatState,
    isNetworkAvailable: Boolean,
    uiState: UiState,
    permissionState: RecordPermissionState,
): AiChatState = AiChatStateCombiner().combine(
    textState, voiceChatState, isNetworkAvailable, uiState, permissionState
)

internal fun Flow<AiChatState>.mapAiChatEffect(): Flow<AiChatEffect> = EffectFlow(this)

/** The inactivity timeout flag of the voice chat. */
internal fun Flow<VoiceChatState>.mapInactivityTimeout(): Flow<Boolean> = InactivityMapFlow(this)

/** The retry flag the voice chat raises after a recognition timeout. */
internal fun Flow<VoiceChatState>.mapShowRetry(): Flow<Boolean> = map { it.showRetry }

/** A lost connection is a network error; any other voice error is a chat error. */
internal fun Flow<VoiceChatState>.mapError(): Flow<ErrorData> = map {
    when (it.error) {
        null -> ErrorData.None
        VoiceChatError.ConnectionError -> ErrorData.Network
        else -> ErrorData.Chat
    }
}
