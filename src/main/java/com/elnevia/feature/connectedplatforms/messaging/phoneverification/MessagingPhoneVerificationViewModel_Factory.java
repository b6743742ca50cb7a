/*
 * Builds MessagingPhoneVerificationViewModel objects for Dagger. create stores one Provider per
 * constructor dependency. Each get call pulls a value from every Provider and hands them, in
 * constructor order, to newInstance, which calls the view model constructor directly. Because
 * newInstance is static, other code can build the view model from values it already holds without
 * any Providers.
 */
package com.elnevia.feature.connectedplatforms.messaging.phoneverification;

import androidx.lifecycle.SavedStateHandle;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.domain.usecase.RequestMessagingOTPUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MessagingPhoneVerificationViewModel_Factory implements Factory<MessagingPhoneVerificationViewModel> {
  /**
   * Providers are only read inside get, so this factory can be built before any dependency object
   * exists.
   */
  private final Provider<RequestMessagingOTPUseCase> requestMessagingOTPUseCaseProvider;

  private final Provider<PhoneNumberUtil> phoneNumberUtilProvider;

  private final Provider<AnalyticsEvents> analyticsEventsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  /**
   * Private, so instances come only through create.
   */
  private MessagingPhoneVerificationViewModel_Factory(
      Provider<RequestMessagingOTPUseCase> requestMessagingOTPUseCaseProvider,
      Provider<PhoneNumberUtil> phoneNumberUtilProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider, Provider<Logger> loggerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    this.requestMessagingOTPUseCaseProvider = requestMessagingOTPUseCaseProvider;
    this.phoneNumberUtilProvider = phoneNumberUtilProvider;
    this.analyticsEventsProvider = analyticsEventsProvider;
    this.loggerProvider = loggerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
  }

  @Override
  public MessagingPhoneVerificationViewModel get() {
    // Each call fetches every dependency again and builds a new view model. Whether a provider
    // hands back a shared or a new object depends on its own binding. The argument order must
    // match the newInstance parameters one for one.
    return newInstance(requestMessagingOTPUseCaseProvider.get(), phoneNumberUtilProvider.get(), analyticsEventsProvider.get(), loggerProvider.get(), savedStateHandleProvider.get(), networkStatusTrackerProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and newInstance, so swapping two
   * same-typed arguments would compile but wire the wrong dependency.
   */
  public static MessagingPhoneVerificationViewModel_Factory create(
      Provider<RequestMessagingOTPUseCase> requestMessagingOTPUseCaseProvider,
      Provider<PhoneNumberUtil> phoneNumberUtilProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider, Provider<Logger> loggerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    return new MessagingPhoneVerificationViewModel_Factory(requestMessagingOTPUseCaseProvider, phoneNumberUtilProvider, analyticsEventsProvider, loggerProvider, savedStateHandleProvider, networkStatusTrackerProvider);
  }

  public static MessagingPhoneVerificationViewModel newInstance(
      RequestMessagingOTPUseCase requestMessagingOTPUseCase, PhoneNumberUtil phoneNumberUtil,
      AnalyticsEvents analyticsEvents, Logger logger, SavedStateHandle savedStateHandle,
      NetworkStatusTracker networkStatusTracker) {
    // Also usable without Dagger, for example to pass hand-made dependencies into the view model.
    return new MessagingPhoneVerificationViewModel(requestMessagingOTPUseCase, phoneNumberUtil, analyticsEvents, logger, savedStateHandle, networkStatusTracker);
  }
}
