/*
 * Builds MessagingCodeVerificationViewModel from six providers: the OTP request and verify use
 * cases, analytics events, a logger, the saved state handle and a network status tracker. create
 * captures the providers. get resolves each provider in constructor order and hands the results to
 * newInstance, which calls the constructor. Nothing is cached, so every get returns a new view
 * model.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification;

import androidx.lifecycle.SavedStateHandle;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.domain.usecase.RequestMessagingOTPUseCase;
import com.elnevia.domain.usecase.VerifyMessagingOTPUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MessagingCodeVerificationViewModel_Factory implements Factory<MessagingCodeVerificationViewModel> {
  private final Provider<RequestMessagingOTPUseCase> requestMessagingOTPUseCaseProvider;

  private final Provider<VerifyMessagingOTPUseCase> verifyMessagingOTPUseCaseProvider;

  private final Provider<AnalyticsEvents> analyticsEventsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  /**
   * Private, so the factory is obtained only through create.
   */
  private MessagingCodeVerificationViewModel_Factory(
      Provider<RequestMessagingOTPUseCase> requestMessagingOTPUseCaseProvider,
      Provider<VerifyMessagingOTPUseCase> verifyMessagingOTPUseCaseProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider, Provider<Logger> loggerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    this.requestMessagingOTPUseCaseProvider = requestMessagingOTPUseCaseProvider;
    this.verifyMessagingOTPUseCaseProvider = verifyMessagingOTPUseCaseProvider;
    this.analyticsEventsProvider = analyticsEventsProvider;
    this.loggerProvider = loggerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
  }

  @Override
  public MessagingCodeVerificationViewModel get() {
    // Reads all six providers on each call. If a provider is not scoped, each view model gets its
    // own instance of that dependency. The argument order must match newInstance and the
    // constructor, or types would be mismatched.
    return newInstance(requestMessagingOTPUseCaseProvider.get(), verifyMessagingOTPUseCaseProvider.get(), analyticsEventsProvider.get(), loggerProvider.get(), savedStateHandleProvider.get(), networkStatusTrackerProvider.get());
  }

  /**
   * Only entry point for building the factory; it keeps the providers and resolves none of them
   * yet.
   */
  public static MessagingCodeVerificationViewModel_Factory create(
      Provider<RequestMessagingOTPUseCase> requestMessagingOTPUseCaseProvider,
      Provider<VerifyMessagingOTPUseCase> verifyMessagingOTPUseCaseProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider, Provider<Logger> loggerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    return new MessagingCodeVerificationViewModel_Factory(requestMessagingOTPUseCaseProvider, verifyMessagingOTPUseCaseProvider, analyticsEventsProvider, loggerProvider, savedStateHandleProvider, networkStatusTrackerProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, without providers, for
   * example when a caller already holds each instance.
   */
  public static MessagingCodeVerificationViewModel newInstance(
      RequestMessagingOTPUseCase requestMessagingOTPUseCase,
      VerifyMessagingOTPUseCase verifyMessagingOTPUseCase, AnalyticsEvents analyticsEvents,
      Logger logger, SavedStateHandle savedStateHandle,
      NetworkStatusTracker networkStatusTracker) {
    return new MessagingCodeVerificationViewModel(requestMessagingOTPUseCase, verifyMessagingOTPUseCase, analyticsEvents, logger, savedStateHandle, networkStatusTracker);
  }
}
