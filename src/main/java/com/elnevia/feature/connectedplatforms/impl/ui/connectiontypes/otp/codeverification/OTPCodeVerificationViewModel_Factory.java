/*
 * Creates OTPCodeVerificationViewModel instances for Dagger from six providers. create() stores
 * the providers. Each get() pulls one value from every provider, left to right, and passes them to
 * newInstance(), which calls the constructor in the same order. Nothing is cached, so each get()
 * makes a new view model.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification;

import androidx.lifecycle.SavedStateHandle;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.domain.usecase.RequestOTPUseCase;
import com.elnevia.domain.usecase.VerifyOTPUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OTPCodeVerificationViewModel_Factory implements Factory<OTPCodeVerificationViewModel> {
  private final Provider<RequestOTPUseCase> requestOTPUseCaseProvider;

  private final Provider<VerifyOTPUseCase> verifyOTPUseCaseProvider;

  private final Provider<AnalyticsEvents> analyticsEventsProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * The SavedStateHandle comes through an ordinary provider like the others. Each get() asks it
   * afresh, so each view model gets whatever handle the provider supplies at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  /**
   * Private, so instances come only from create(). The parameter order matches the order create()
   * and get() rely on.
   */
  private OTPCodeVerificationViewModel_Factory(
      Provider<RequestOTPUseCase> requestOTPUseCaseProvider,
      Provider<VerifyOTPUseCase> verifyOTPUseCaseProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider, Provider<Logger> loggerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    this.requestOTPUseCaseProvider = requestOTPUseCaseProvider;
    this.verifyOTPUseCaseProvider = verifyOTPUseCaseProvider;
    this.analyticsEventsProvider = analyticsEventsProvider;
    this.loggerProvider = loggerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
  }

  @Override
  public OTPCodeVerificationViewModel get() {
    // If any provider throws, the view model is not built and the later providers are not asked.
    return newInstance(requestOTPUseCaseProvider.get(), verifyOTPUseCaseProvider.get(), analyticsEventsProvider.get(), loggerProvider.get(), savedStateHandleProvider.get(), networkStatusTrackerProvider.get());
  }

  public static OTPCodeVerificationViewModel_Factory create(
      Provider<RequestOTPUseCase> requestOTPUseCaseProvider,
      Provider<VerifyOTPUseCase> verifyOTPUseCaseProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider, Provider<Logger> loggerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    return new OTPCodeVerificationViewModel_Factory(requestOTPUseCaseProvider, verifyOTPUseCaseProvider, analyticsEventsProvider, loggerProvider, savedStateHandleProvider, networkStatusTrackerProvider);
  }

  /**
   * Builds the view model directly from ready values with no null checks. The argument order must
   * follow the constructor's.
   */
  public static OTPCodeVerificationViewModel newInstance(RequestOTPUseCase requestOTPUseCase,
      VerifyOTPUseCase verifyOTPUseCase, AnalyticsEvents analyticsEvents, Logger logger,
      SavedStateHandle savedStateHandle, NetworkStatusTracker networkStatusTracker) {
    return new OTPCodeVerificationViewModel(requestOTPUseCase, verifyOTPUseCase, analyticsEvents, logger, savedStateHandle, networkStatusTracker);
  }
}
