/*
 * Builds AiVoiceChatService instances for Dagger from seven inputs: streaming-voice and connect
 * use cases, voice-chat, audio and conversation repositories, analytics and a coroutine scope.
 * Each input arrives as a Provider kept in a final field, and nothing is resolved until get()
 * runs. get() resolves all seven and passes them in the same order to the static
 * providesAiVoiceChatService, which forwards them to NetworkModule. The static method can also be
 * called directly with already-built objects, which bypasses the providers entirely.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.feature.aichat.data.repository.AudioRepository;
import com.elnevia.feature.aichat.data.repository.ConversationRepository;
import com.elnevia.feature.aichat.data.repository.VoiceChatRepository;
import com.elnevia.feature.aichat.domain.ConnectAiChatUseCase;
import com.elnevia.feature.aichat.domain.StreamingVoiceUseCase;
import com.elnevia.feature.aichat.service.AiVoiceChatService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NetworkModule_ProvidesAiVoiceChatServiceFactory implements Factory<AiVoiceChatService> {
  private final Provider<StreamingVoiceUseCase> streamingVoiceUseCaseProvider;

  private final Provider<VoiceChatRepository> voiceChatRepositoryProvider;

  private final Provider<ConnectAiChatUseCase> connectAiChatUseCaseProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Holds the providers unresolved, so creating the factory builds none of its dependencies.
   */
  private NetworkModule_ProvidesAiVoiceChatServiceFactory(
      Provider<StreamingVoiceUseCase> streamingVoiceUseCaseProvider,
      Provider<VoiceChatRepository> voiceChatRepositoryProvider,
      Provider<ConnectAiChatUseCase> connectAiChatUseCaseProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.streamingVoiceUseCaseProvider = streamingVoiceUseCaseProvider;
    this.voiceChatRepositoryProvider = voiceChatRepositoryProvider;
    this.connectAiChatUseCaseProvider = connectAiChatUseCaseProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public AiVoiceChatService get() {
    // Resolves all seven providers on each call, in the order the static method's parameters
    // expect. Arguments are evaluated left to right, so a provider that throws aborts the build
    // before NetworkModule is reached.
    return providesAiVoiceChatService(streamingVoiceUseCaseProvider.get(), voiceChatRepositoryProvider.get(), connectAiChatUseCaseProvider.get(), audioRepositoryProvider.get(), conversationRepositoryProvider.get(), analyticsProvider.get(), coroutineScopeProvider.get());
  }

  public static NetworkModule_ProvidesAiVoiceChatServiceFactory create(
      Provider<StreamingVoiceUseCase> streamingVoiceUseCaseProvider,
      Provider<VoiceChatRepository> voiceChatRepositoryProvider,
      Provider<ConnectAiChatUseCase> connectAiChatUseCaseProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    // This is the only entry point for building the factory, since the constructor is private.
    return new NetworkModule_ProvidesAiVoiceChatServiceFactory(streamingVoiceUseCaseProvider, voiceChatRepositoryProvider, connectAiChatUseCaseProvider, audioRepositoryProvider, conversationRepositoryProvider, analyticsProvider, coroutineScopeProvider);
  }

  public static AiVoiceChatService providesAiVoiceChatService(
      StreamingVoiceUseCase streamingVoiceUseCase, VoiceChatRepository voiceChatRepository,
      ConnectAiChatUseCase connectAiChatUseCase, AudioRepository audioRepository,
      ConversationRepository conversationRepository, AnalyticsEvents analytics,
      CoroutineScope scope) {
    // Wraps the module's result in checkNotNullFromProvides, which throws NullPointerException
    // when the module returns null instead of letting a null service into the graph.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesAiVoiceChatService(streamingVoiceUseCase, voiceChatRepository, connectAiChatUseCase, audioRepository, conversationRepository, analytics, scope));
  }
}
