/*
 * Provides, per ViewModel component, what the AI chat feature needs to reach its backends: a
 * main-thread coroutine scope, file validators, a lenient Json, an OkHttpClient and the text and
 * voice chat repositories. The client, the Json and the IO dispatcher are passed into both
 * repositories, and each repository reads its base URL from AppPrefsManager when it is created.
 */
package com.elnevia.feature.aichat.di

import com.elnevia.android.ai.core.validation.FileSizeValidator
import com.elnevia.android.ai.core.validation.FileSizeValidatorImpl
import com.elnevia.android.ai.core.validation.FileTypeValidator
import com.elnevia.android.ai.core.validation.FileTypeValidatorImpl
import com.elnevia.android.ai.textchat.data.repository.TextChatRepository
import com.elnevia.android.ai.voicechat.data.repository.VoiceChatRepository
import com.elnevia.common.Dispatcher
import com.elnevia.common.W3WDispatchers
import com.elnevia.feature.aichat.network.interceptor.ProKeyInterceptor
import com.elnevia.preferences.AppPrefsManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Protocol

/**
 * Wires the AI chat screen to the shared AI text and voice chat libraries.
 */
@Module
@InstallIn(ViewModelComponent::class)
object AiChatFeatureModule {

    /**
     * Connect timeout in milliseconds, so 30000 is 30 seconds.
     */
    private const val TIME_TO_CONNECT = 30000L

    /**
     * This is unscoped, so each injection point gets its own scope. SupervisorJob keeps one failed
     * child from cancelling the rest, and Main.immediate runs work at once when the caller is
     * already on the main thread.
     */
    @Provides
    @AiChat
    fun providesAiChatCoroutineScope(): CoroutineScope = CoroutineScope(
        Dispatchers.Main.immediate + SupervisorJob()
    )

    @Provides
    fun providesFileSizeValidator(): FileSizeValidator = FileSizeValidatorImpl()

    @Provides
    fun providesFileTypeValidator(): FileTypeValidator = FileTypeValidatorImpl()

    /**
     * Unknown keys in responses are skipped instead of failing the decode.
     */
    @Provides
    fun providesNetworkJson(): Json = Json { ignoreUnknownKeys = true }

    /**
     * A read and write timeout of 0 means no limit, which leaves only the 30 second connect limit.
     * Only HTTP/1.1 is negotiated, and every request passes through ProKeyInterceptor.
     */
    @Provides
    fun providesOkHttpClient(
        proKeyInterceptor: ProKeyInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIME_TO_CONNECT, TimeUnit.MILLISECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .writeTimeout(0, TimeUnit.MILLISECONDS)
        .protocols(listOf(Protocol.HTTP_1_1))
        .addInterceptor(proKeyInterceptor)
        .build()

    @Provides
    fun providesTextChatRepository(
        okHttpClient: OkHttpClient,
        prefsManager: AppPrefsManager,
        json: Json
    ): TextChatRepository = TextChatRepository.create(
        okHttpClient = okHttpClient,
        baseUrl = prefsManager.w3wAiTextChatEndpoint!!,
        json = json
    )

    /**
     * Unlike the text repository, this one is ViewModelScoped, so one instance lives for the whole
     * ViewModel. The endpoint must already be set in prefs, because !! throws on null.
     */
    @Provides
    @ViewModelScoped
    fun providesVoiceChatRepository(
        okHttpClient: OkHttpClient,
        prefsManager: AppPrefsManager,
        json: Json,
        @Dispatcher(W3WDispatchers.IO) dispatcher: CoroutineDispatcher
    ): VoiceChatRepository = VoiceChatRepository.create(
        okHttpClient = okHttpClient,
        baseUrl = prefsManager.w3wAiVoiceChatEndpoint!!,
        dispatcher = dispatcher,
        json = json
    )
}
