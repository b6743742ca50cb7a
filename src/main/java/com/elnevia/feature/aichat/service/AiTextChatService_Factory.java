/*
 * Supplies AiTextChatService objects to Dagger from four dependencies: the send-message use case,
 * analytics events, a coroutine scope and a logger. create() wraps the providers in a factory, and
 * get() resolves each provider in turn and hands the values to newInstance(), which calls the
 * service constructor directly. The factory keeps no state beyond the providers and builds a new
 * service on every get().
 */
package com.elnevia.feature.aichat.service;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.feature.aichat.domain.SendAiTextMessageUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AiTextChatService_Factory implements Factory<AiTextChatService> {
  private final Provider<SendAiTextMessageUseCase> sendAiTextMessageUseCaseProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Private so that instances are made only through create().
   */
  private AiTextChatService_Factory(
      Provider<SendAiTextMessageUseCase> sendAiTextMessageUseCaseProvider,
      Provider<AnalyticsEvents> analyticsProvider, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Logger> loggerProvider) {
    this.sendAiTextMessageUseCaseProvider = sendAiTextMessageUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AiTextChatService get() {
    // Providers are resolved left to right in constructor-argument order. If one throws, the later
    // ones are not called and no service is built.
    return newInstance(sendAiTextMessageUseCaseProvider.get(), analyticsProvider.get(), coroutineScopeProvider.get(), loggerProvider.get());
  }

  public static AiTextChatService_Factory create(
      Provider<SendAiTextMessageUseCase> sendAiTextMessageUseCaseProvider,
      Provider<AnalyticsEvents> analyticsProvider, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Logger> loggerProvider) {
    return new AiTextChatService_Factory(sendAiTextMessageUseCaseProvider, analyticsProvider, coroutineScopeProvider, loggerProvider);
  }

  public static AiTextChatService newInstance(SendAiTextMessageUseCase sendAiTextMessageUseCase,
      AnalyticsEvents analytics, CoroutineScope coroutineScope, Logger logger) {
    return new AiTextChatService(sendAiTextMessageUseCase, analytics, coroutineScope, logger);
  }
}
