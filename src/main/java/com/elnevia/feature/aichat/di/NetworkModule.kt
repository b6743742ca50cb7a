/*
 * Wires the AI chat feature's dependency graph. On the text path, ChatRemoteDataSource feeds
 * TextChatRepositoryImpl, then SendAiTextMessageUseCase, then AiTextChatService. On the voice
 * path, WebSocketClient and MessageParser feed WebSocketVoiceNetwork, then VoiceChatRepositoryImpl
 * and the streaming and connect use cases, then AiVoiceChatService. Both paths take their
 * transport from one OkHttpClient setup that runs ProKeyInterceptor on every call. State is shared
 * only through the view-model scoped voice and audio repositories. The voice chat endpoint
 * preference must be set before the voice path is first injected.
 */
package com.elnevia.feature.aichat.di

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.common.Dispatcher
import com.elnevia.common.W3WDispatchers
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.logging.api.Logger
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.feature.aichat.data.repository.AudioRepository
import com.elnevia.feature.aichat.data.repository.AudioRepositoryImpl
import com.elnevia.feature.aichat.data.repository.ConversationRepository
import com.elnevia.feature.aichat.data.repository.ConversationRepositoryImpl
import com.elnevia.feature.aichat.data.repository.TextChatRepository
import com.elnevia.feature.aichat.data.repository.TextChatRepositoryImpl
import com.elnevia.feature.aichat.data.repository.VoiceChatRepository
import com.elnevia.feature.aichat.data.repository.VoiceChatRepositoryImpl
import com.elnevia.feature.aichat.domain.ConnectAiChatUseCase
import com.elnevia.feature.aichat.domain.FileSizeValidator
import com.elnevia.feature.aichat.domain.FileSizeValidatorImpl
import com.elnevia.feature.aichat.domain.FileTypeValidator
import com.elnevia.feature.aichat.domain.FileTypeValidatorImpl
import com.elnevia.feature.aichat.domain.HandleFileAttachmentUseCase
import com.elnevia.feature.aichat.domain.SendAiTextMessageUseCase
import com.elnevia.feature.aichat.domain.StreamingVoiceUseCase
import com.elnevia.feature.aichat.local.AudioRecorder
import com.elnevia.feature.aichat.network.AiTextChatDataSource
import com.elnevia.feature.aichat.network.VoiceNetworkDataSource
import com.elnevia.feature.aichat.network.interceptor.ProKeyInterceptor
import com.elnevia.feature.aichat.network.sse.ChatRemoteDataSource
import com.elnevia.feature.aichat.network.websocket.MessageParser
import com.elnevia.feature.aichat.network.websocket.WebSocketClient
import com.elnevia.feature.aichat.network.websocket.WebSocketVoiceNetwork
import com.elnevia.feature.aichat.service.AiTextChatService
import com.elnevia.feature.aichat.service.AiVoiceChatService
import com.elnevia.preferences.AppPrefsManager

import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.android.scopes.ViewModelScoped

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Only the voice chat and audio repositories are scoped, one of each per view model, so the voice
 * chat service and its use cases share one socket and one recorder. Dagger calls the other
 * providers again for every injection and each dependant gets its own instance.
 */
@Module
object NetworkModule {

    /**
     * Connect timeout in milliseconds, so 30000 gives 30 seconds to open a connection.
     */
    private const val TIME_TO_CONNECT = 30000L

    /**
     * With ignoreUnknownKeys, payload fields that have no matching property are skipped instead of
     * failing decoding; the text data source and MessageParser both decode with this setting.
     */
    @Provides
    fun providesNetworkJson(): Json = Json { ignoreUnknownKeys = true }

    /**
     * Built from the user manager and preferences, and added below as an application interceptor
     * on every client this module creates.
     */
    @Provides
    fun providesProKeyInterceptor(
        userManager: UserManager,
        prefsManager: AppPrefsManager,
    ) = ProKeyInterceptor(userManager, prefsManager)

    /**
     * Only connecting is bounded, at 30 s; a read or write timeout of 0 means OkHttp applies none,
     * so a long-running streamed response or an open socket is never closed for inactivity.
     * Listing only HTTP_1_1 means HTTP/2 is never negotiated.
     */
    @Provides
    fun providesOkHttpCallFactory(
        proKeyInterceptor: ProKeyInterceptor
    ): Call.Factory = OkHttpClient.Builder()
        .connectTimeout(TIME_TO_CONNECT, TimeUnit.MILLISECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .writeTimeout(0, TimeUnit.MILLISECONDS)
        .protocols(listOf(Protocol.HTTP_1_1))
        .addInterceptor(proKeyInterceptor)
        .apply {
            // As a network interceptor it runs after application interceptors such as
            // ProKeyInterceptor, so it would see the request as it is sent on the wire.
            val logging = HttpLoggingInterceptor()
            // At NONE the interceptor writes nothing; raising the level is the only change needed
            // to log traffic.
            logging.level = HttpLoggingInterceptor.Level.NONE
            addNetworkInterceptor(logging)
        }.build()

    /**
     * Dagger's Lazy builds the call factory on the data source's first get() and returns that same
     * client on later calls, so no client is built until text chat makes a request.
     */
    @Provides
    fun providesGPTNetworkDataSource(
        json: Json,
        okhttpCallFactory: Lazy<Call.Factory>,
        prefsManager: AppPrefsManager,
        logger: Logger
    ): AiTextChatDataSource = ChatRemoteDataSource(json, okhttpCallFactory, prefsManager, logger)

    /**
     * The repository's only dependency is the remote data source, so any source bound to
     * AiTextChatDataSource can replace it here.
     */
    @Provides
    fun providesTextChatRepository(
        aiTextChatDataSource: AiTextChatDataSource
    ): TextChatRepository = TextChatRepositoryImpl(
        aiTextChatDataSource
    )

    /**
     * Unscoped, so the text use case and the voice service each receive a separate
     * ConversationRepositoryImpl.
     */
    @Provides
    fun providesConversationRepository():
            ConversationRepository = ConversationRepositoryImpl()

    /**
     * Needs no dependencies, and in this module only the attachment use case consumes it.
     */
    @Provides
    fun providesFileTypeValidator() : FileTypeValidator = FileTypeValidatorImpl()

    @Provides
    fun providesFileSizeValidator() : FileSizeValidator = FileSizeValidatorImpl()

    /**
     * The use case gets both file checks through its constructor, so either validator can be
     * swapped by changing its binding above.
     */
    @Provides
    fun providesHandleAttachmentUseCase(
        fileTypeValidator: FileTypeValidator,
        fileSizeValidator: FileSizeValidator
    ): HandleFileAttachmentUseCase = HandleFileAttachmentUseCase(
        fileTypeValidator = fileTypeValidator,
        fileSizeValidator = fileSizeValidator
    )

    // Voice Chat Dependencies
    @Provides
    fun providesWebSocketClient(
        okHttpClient: Call.Factory,
        prefsManager: AppPrefsManager
    ): WebSocketClient {
        // Cast Call.Factory to OkHttpClient (the actual implementation)
        val actualOkHttpClient = okHttpClient as OkHttpClient
        // The cast succeeds only while the Call.Factory binding is an OkHttpClient. The !! throws
        // NullPointerException at injection if the endpoint preference is null. The endpoint is
        // read once here, so an existing client keeps the old address after the preference
        // changes.
        return WebSocketClient(
            okHttpClient = actualOkHttpClient,
            endpoint = prefsManager.w3wAiVoiceChatEndpoint!!
        )
    }

    /**
     * Gets its own Json instance, built with the same ignoreUnknownKeys setting as the text path.
     */
    @Provides
    fun providesMessageParser(json: Json): MessageParser = MessageParser(json)

    /**
     * Only the scoped voice repository requests this data source, so each view model ends up with
     * one socket client.
     */
    @Provides
    fun providesVoiceNetworkDataSource(
        webSocketClient: WebSocketClient,
        messageParser: MessageParser,
        logger: Logger,
    ): VoiceNetworkDataSource = WebSocketVoiceNetwork(
        webSocketClient = webSocketClient,
        messageParser = messageParser,
        logger = logger,
    )

    /**
     * Only the scoped audio repository consumes this recorder, which makes it one per view model.
     */
    @Provides
    fun providesAudioRecorder(): AudioRecorder = AudioRecorder()

    /**
     * Network work is given the IO dispatcher. Scoping means the service and both voice use cases
     * reach this one repository.
     */
    @Provides
    @ViewModelScoped
    fun providesVoiceChatRepository(
        voiceNetworkDataSource: VoiceNetworkDataSource,
        @Dispatcher(W3WDispatchers.IO) dispatcher: CoroutineDispatcher
    ): VoiceChatRepository = VoiceChatRepositoryImpl(
        voiceNetworkDataSource = voiceNetworkDataSource,
        dispatcher = dispatcher
    )

    /**
     * Scoped like the voice repository, so recording started through one consumer can be stopped
     * through another.
     */
    @Provides
    @ViewModelScoped
    fun providesAudioRepository(
        audioRecorder: AudioRecorder
    ): AudioRepository = AudioRepositoryImpl(audioRecorder = audioRecorder)

    /**
     * Receives the same scoped voice and audio repositories that AiVoiceChatService also receives
     * directly.
     */
    @Provides
    fun providesStreamingVoiceUseCase(
        voiceChatRepository: VoiceChatRepository,
        audioRepository: AudioRepository
    ): StreamingVoiceUseCase = StreamingVoiceUseCase(
        voiceChatRepository = voiceChatRepository,
        audioRepository = audioRepository
    )

    /**
     * Combines the scoped voice repository with location data, so connecting reuses the socket
     * that streaming later uses.
     */
    @Provides
    fun providesConnectAiChatUseCase(
        voiceChatRepository: VoiceChatRepository,
        locationRepository: LocationRepository
    ): ConnectAiChatUseCase = ConnectAiChatUseCase(
        voiceChatRepository = voiceChatRepository,
        locationRepository = locationRepository
    )

    /**
     * Each injection gets new text and conversation repositories, because neither binding is
     * scoped.
     */
    @Provides
    fun providesSendAiTextMessageUseCase(
        textChatRepository: TextChatRepository,
        conversationRepository: ConversationRepository,
        locationRepository: LocationRepository
    ): SendAiTextMessageUseCase = SendAiTextMessageUseCase(
        textChatRepository = textChatRepository,
        conversationRepository = conversationRepository,
        locationRepository = locationRepository
    )

    // CoroutineScope for ViewModels
    @Provides
    fun providesViewModelCoroutineScope(): CoroutineScope = CoroutineScope(
        Dispatchers.Main.immediate + SupervisorJob()
    )

    // AI Service Providers
    @Provides
    fun providesAiTextChatService(
        sendAiTextMessageUseCase: SendAiTextMessageUseCase,
        analyticsProvider: AnalyticsEvents,
        coroutineScope: CoroutineScope,
        logger: Logger
    ): AiTextChatService = AiTextChatService(
        sendAiTextMessageUseCase = sendAiTextMessageUseCase,
        analyticsProvider = analyticsProvider,
        coroutineScope = coroutineScope,
        logger = logger
    )

    /**
     * VoiceChatRepository and AudioRepository reach this service both directly and inside the use
     * cases. Because the bindings are view-model scoped, each of those is the same instance.
     */
    @Provides
    fun providesAiVoiceChatService(
        streamingVoiceUseCase: StreamingVoiceUseCase,
        voiceChatRepository: VoiceChatRepository,
        connectAiChatUseCase: ConnectAiChatUseCase,
        audioRepository: AudioRepository,
        conversationRepository: ConversationRepository,
        analyticsProvider: AnalyticsEvents,
        coroutineScope: CoroutineScope
    ): AiVoiceChatService = AiVoiceChatService(
        streamingVoiceUseCase = streamingVoiceUseCase,
        voiceChatRepository = voiceChatRepository,
        connectAiChatUseCase = connectAiChatUseCase,
        audioRepository = audioRepository,
        conversationRepository = conversationRepository,
        analyticsProvider = analyticsProvider,
        coroutineScope = coroutineScope
    )

}
