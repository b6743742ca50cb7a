/*
 * Builds AiVoiceChatService objects for Dagger from five dependencies: a voice chat repository,
 * the connect-chat use case, the selected-square observer use case, analytics events and a
 * coroutine scope. The providers are stored once through create() and read again on every get(),
 * which forwards the resolved values to newInstance(). newInstance() can also be called without
 * providers by code that already holds the dependencies. Each get() returns a new service, and
 * nothing is cached here.
 */
package com.elnevia.feature.aichat.service;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.ai.voicechat.data.repository.VoiceChatRepository;
import com.elnevia.feature.aichat.domain.ConnectAiChatUseCase;
import com.elnevia.feature.aichat.domain.ObserveSelectedSquareUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Each provider field is final and set once in the constructor, so a factory's providers never
 * change after create().
 */
public final class AiVoiceChatService_Factory implements Factory<AiVoiceChatService> {
  private final Provider<VoiceChatRepository> voiceChatRepositoryProvider;

  private final Provider<ConnectAiChatUseCase> connectAiChatUseCaseProvider;

  private final Provider<ObserveSelectedSquareUseCase> observeSelectedSquareUseCaseProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Kept private behind create(), which is the only path that sets the five provider fields.
   */
  private AiVoiceChatService_Factory(
      Provider<VoiceChatRepository> voiceChatRepositoryProvider,
      Provider<ConnectAiChatUseCase> connectAiChatUseCaseProvider,
      Provider<ObserveSelectedSquareUseCase> observeSelectedSquareUseCaseProvider,
      Provider<AnalyticsEvents> analyticsProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.voiceChatRepositoryProvider = voiceChatRepositoryProvider;
    this.connectAiChatUseCaseProvider = connectAiChatUseCaseProvider;
    this.observeSelectedSquareUseCaseProvider = observeSelectedSquareUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public AiVoiceChatService get() {
    // The argument order must match newInstance() and the AiVoiceChatService constructor, with the
    // repository first and the coroutine scope last.
    return newInstance(voiceChatRepositoryProvider.get(), connectAiChatUseCaseProvider.get(), observeSelectedSquareUseCaseProvider.get(), analyticsProvider.get(), coroutineScopeProvider.get());
  }

  public static AiVoiceChatService_Factory create(
      Provider<VoiceChatRepository> voiceChatRepositoryProvider,
      Provider<ConnectAiChatUseCase> connectAiChatUseCaseProvider,
      Provider<ObserveSelectedSquareUseCase> observeSelectedSquareUseCaseProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new AiVoiceChatService_Factory(voiceChatRepositoryProvider, connectAiChatUseCaseProvider, observeSelectedSquareUseCaseProvider, analyticsProvider, coroutineScopeProvider);
  }

  /**
   * Bypasses the providers and builds the service from values the caller already has.
   */
  public static AiVoiceChatService newInstance(VoiceChatRepository voiceChatRepository,
      ConnectAiChatUseCase connectAiChatUseCase,
      ObserveSelectedSquareUseCase observeSelectedSquareUseCase, AnalyticsEvents analytics,
      CoroutineScope coroutineScope) {
    return new AiVoiceChatService(voiceChatRepository, connectAiChatUseCase, observeSelectedSquareUseCase, analytics, coroutineScope);
  }
}
