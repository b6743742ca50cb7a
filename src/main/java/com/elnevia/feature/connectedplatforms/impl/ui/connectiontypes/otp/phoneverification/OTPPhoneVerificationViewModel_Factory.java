/*
 * Builds OTPPhoneVerificationViewModel from six providers: the OTP request use case, phone number
 * utility, analytics events, logger, saved state handle and network status tracker. The
 * constructor is private, so factories come only from create. On each get, the factory resolves
 * every provider and passes the values to newInstance, which calls the view model constructor with
 * the arguments in the same order.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification;

import androidx.lifecycle.SavedStateHandle;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.domain.usecase.RequestOTPUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OTPPhoneVerificationViewModel_Factory implements Factory<OTPPhoneVerificationViewModel> {
  /**
   * There is one provider per constructor parameter, and each is kept unresolved so it is queried
   * on each get rather than when the factory is created.
   */
  private final Provider<RequestOTPUseCase> requestOTPUseCaseProvider;

  private final Provider<PhoneNumberUtil> phoneNumberUtilProvider;

  private final Provider<AnalyticsEvents> analyticsEventsProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Like the other dependencies, this handle is fetched anew on each get, so each view model
   * receives what the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  private OTPPhoneVerificationViewModel_Factory(
      Provider<RequestOTPUseCase> requestOTPUseCaseProvider,
      Provider<PhoneNumberUtil> phoneNumberUtilProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider, Provider<Logger> loggerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    this.requestOTPUseCaseProvider = requestOTPUseCaseProvider;
    this.phoneNumberUtilProvider = phoneNumberUtilProvider;
    this.analyticsEventsProvider = analyticsEventsProvider;
    this.loggerProvider = loggerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
  }

  @Override
  public OTPPhoneVerificationViewModel get() {
    // Providers are called once each, left to right in parameter order. If any of them throws, no
    // view model is built. The argument order must match newInstance's signature.
    return newInstance(requestOTPUseCaseProvider.get(), phoneNumberUtilProvider.get(), analyticsEventsProvider.get(), loggerProvider.get(), savedStateHandleProvider.get(), networkStatusTrackerProvider.get());
  }

  public static OTPPhoneVerificationViewModel_Factory create(
      Provider<RequestOTPUseCase> requestOTPUseCaseProvider,
      Provider<PhoneNumberUtil> phoneNumberUtilProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider, Provider<Logger> loggerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider) {
    // This is the only way to obtain a factory, because the constructor is private.
    return new OTPPhoneVerificationViewModel_Factory(requestOTPUseCaseProvider, phoneNumberUtilProvider, analyticsEventsProvider, loggerProvider, savedStateHandleProvider, networkStatusTrackerProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, without going through the
   * providers.
   */
  public static OTPPhoneVerificationViewModel newInstance(RequestOTPUseCase requestOTPUseCase,
      PhoneNumberUtil phoneNumberUtil, AnalyticsEvents analyticsEvents, Logger logger,
      SavedStateHandle savedStateHandle, NetworkStatusTracker networkStatusTracker) {
    return new OTPPhoneVerificationViewModel(requestOTPUseCase, phoneNumberUtil, analyticsEvents, logger, savedStateHandle, networkStatusTracker);
  }
}
