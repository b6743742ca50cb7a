/*
 * Supplies AiTextChatService objects to Dagger from a send-message use case, analytics, a
 * coroutine scope and a logger, each held as a Provider. create stores the four providers. get
 * resolves them at call time and hands the results to the static providesAiTextChatService, which
 * delegates to NetworkModule's shared INSTANCE. The static method can also be called directly with
 * ready objects, skipping the providers.
 */
package com.elnevia.feature.aichat.di;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.feature.aichat.domain.SendAiTextMessageUseCase;
import com.elnevia.feature.aichat.service.AiTextChatService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NetworkModule_ProvidesAiTextChatServiceFactory implements Factory<AiTextChatService> {
  private final Provider<SendAiTextMessageUseCase> sendAiTextMessageUseCaseProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Logger> loggerProvider;

  private NetworkModule_ProvidesAiTextChatServiceFactory(
      Provider<SendAiTextMessageUseCase> sendAiTextMessageUseCaseProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Logger> loggerProvider) {
    this.sendAiTextMessageUseCaseProvider = sendAiTextMessageUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AiTextChatService get() {
    // Providers are resolved in parameter order on every call, so a second get() asks each
    // provider again rather than reusing the objects from the first.
    return providesAiTextChatService(sendAiTextMessageUseCaseProvider.get(), analyticsProvider.get(), coroutineScopeProvider.get(), loggerProvider.get());
  }

  public static NetworkModule_ProvidesAiTextChatServiceFactory create(
      Provider<SendAiTextMessageUseCase> sendAiTextMessageUseCaseProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Logger> loggerProvider) {
    // The constructor is private, so this static method is the only way to build an instance.
    return new NetworkModule_ProvidesAiTextChatServiceFactory(sendAiTextMessageUseCaseProvider, analyticsProvider, coroutineScopeProvider, loggerProvider);
  }

  public static AiTextChatService providesAiTextChatService(
      SendAiTextMessageUseCase sendAiTextMessageUseCase, AnalyticsEvents analytics,
      CoroutineScope scope, Logger logger) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null service.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesAiTextChatService(sendAiTextMessageUseCase, analytics, scope, logger));
  }
}
