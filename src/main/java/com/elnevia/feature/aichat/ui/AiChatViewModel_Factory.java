/*
 * Creates AiChatViewModel instances for Dagger by combining eight dependencies: the text and voice
 * chat services, a suggestion action handler, analytics, a file attachment use case, a network
 * status tracker, an audio focus manager and a coroutine scope. The factory stores providers
 * rather than values, so every get() asks each provider again and passes the results through
 * newInstance() to the view model constructor.
 */
package com.elnevia.feature.aichat.ui;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.feature.aichat.domain.AudioFocusManager;
import com.elnevia.feature.aichat.domain.HandleFileAttachmentUseCase;
import com.elnevia.feature.aichat.domain.SuggestionActionHandler;
import com.elnevia.feature.aichat.service.AiTextChatService;
import com.elnevia.feature.aichat.service.AiVoiceChatService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Implements Dagger's Factory so the view model can be requested like any other provided binding.
 */
public final class AiChatViewModel_Factory implements Factory<AiChatViewModel> {
  private final Provider<AiTextChatService> textChatServiceProvider;

  private final Provider<AiVoiceChatService> voiceChatServiceProvider;

  private final Provider<SuggestionActionHandler> actionHandlerProvider;

  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<HandleFileAttachmentUseCase> handleFileAttachmentUseCaseProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  private final Provider<AudioFocusManager> audioFocusManagerProvider;

  /**
   * Feeds the aiChatScope constructor argument. This factory does not choose which CoroutineScope
   * that is; it passes on whatever the provider returns.
   */
  private final Provider<CoroutineScope> aiChatScopeProvider;

  /**
   * Kept private so that create() is the only way to assign the eight providers.
   */
  private AiChatViewModel_Factory(Provider<AiTextChatService> textChatServiceProvider,
      Provider<AiVoiceChatService> voiceChatServiceProvider,
      Provider<SuggestionActionHandler> actionHandlerProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<HandleFileAttachmentUseCase> handleFileAttachmentUseCaseProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<AudioFocusManager> audioFocusManagerProvider,
      Provider<CoroutineScope> aiChatScopeProvider) {
    this.textChatServiceProvider = textChatServiceProvider;
    this.voiceChatServiceProvider = voiceChatServiceProvider;
    this.actionHandlerProvider = actionHandlerProvider;
    this.analyticsProvider = analyticsProvider;
    this.handleFileAttachmentUseCaseProvider = handleFileAttachmentUseCaseProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.audioFocusManagerProvider = audioFocusManagerProvider;
    this.aiChatScopeProvider = aiChatScopeProvider;
  }

  @Override
  public AiChatViewModel get() {
    // Resolution runs in parameter order, with the text service first and aiChatScope last. If any
    // provider throws, the later ones are not called and no view model is created.
    return newInstance(textChatServiceProvider.get(), voiceChatServiceProvider.get(), actionHandlerProvider.get(), analyticsProvider.get(), handleFileAttachmentUseCaseProvider.get(), networkStatusTrackerProvider.get(), audioFocusManagerProvider.get(), aiChatScopeProvider.get());
  }

  /**
   * Takes the providers in the same order as the private constructor, which only this method
   * calls.
   */
  public static AiChatViewModel_Factory create(
      Provider<AiTextChatService> textChatServiceProvider,
      Provider<AiVoiceChatService> voiceChatServiceProvider,
      Provider<SuggestionActionHandler> actionHandlerProvider,
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<HandleFileAttachmentUseCase> handleFileAttachmentUseCaseProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<AudioFocusManager> audioFocusManagerProvider,
      Provider<CoroutineScope> aiChatScopeProvider) {
    return new AiChatViewModel_Factory(textChatServiceProvider, voiceChatServiceProvider, actionHandlerProvider, analyticsProvider, handleFileAttachmentUseCaseProvider, networkStatusTrackerProvider, audioFocusManagerProvider, aiChatScopeProvider);
  }

  /**
   * Calls the AiChatViewModel constructor with values that are already resolved. get() relies on
   * it, so the argument order here fixes the order used there.
   */
  public static AiChatViewModel newInstance(AiTextChatService textChatService,
      AiVoiceChatService voiceChatService, SuggestionActionHandler actionHandler,
      AnalyticsEvents analytics, HandleFileAttachmentUseCase handleFileAttachmentUseCase,
      NetworkStatusTracker networkStatusTracker, AudioFocusManager audioFocusManager,
      CoroutineScope aiChatScope) {
    return new AiChatViewModel(textChatService, voiceChatService, actionHandler, analytics, handleFileAttachmentUseCase, networkStatusTracker, audioFocusManager, aiChatScope);
  }
}
