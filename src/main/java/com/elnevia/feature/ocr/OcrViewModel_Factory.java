/*
 * Builds OcrViewModel instances for Dagger from ten providers, among them two use cases for user
 * tier and saved-location limits, and a logger. create stores the providers in final fields
 * without resolving any of them. Each get call asks every provider for a value and hands the ten
 * results, in constructor order, to newInstance, the only place the view model is constructed
 * here. Nothing is cached between calls, so every get returns a new OcrViewModel built from
 * whatever each provider returns at that moment.
 */
package com.elnevia.feature.ocr;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.core.data.repository.FeatureFlagRepository;
import com.elnevia.core.data.repository.OcrImageRepository;
import com.elnevia.core.data.repository.ElneViaRepository;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OcrViewModel_Factory implements Factory<OcrViewModel> {
  /**
   * One provider per constructor argument. The field order matches the argument order that get and
   * newInstance use.
   */
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<FeatureFlagRepository> featureFlagRepositoryProvider;

  private final Provider<OcrImageRepository> ocrImageRepositoryProvider;

  private final Provider<ElneViaRepository> elneViaRepositoryProvider;

  /**
   * The use-case providers are resolved like any other dependency. This factory does not know
   * whether they hand out shared or fresh instances.
   */
  private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

  private final Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Private so that instances come only from create. It stores the providers and checks none of
   * them.
   */
  private OcrViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<SdkInterface> sdkInterfaceProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<OcrImageRepository> ocrImageRepositoryProvider,
      Provider<ElneViaRepository> elneViaRepositoryProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider,
      Provider<Logger> loggerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
    this.featureFlagRepositoryProvider = featureFlagRepositoryProvider;
    this.ocrImageRepositoryProvider = ocrImageRepositoryProvider;
    this.elneViaRepositoryProvider = elneViaRepositoryProvider;
    this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
    this.checkSavedLocationExceedLimitUseCaseProvider = checkSavedLocationExceedLimitUseCaseProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OcrViewModel get() {
    // Resolves dependencies in order, from analytics to logger. If any provider throws, no view
    // model is built and the exception propagates to the caller of get.
    return newInstance(analyticsProvider.get(), prefsManagerProvider.get(), locationRealmServiceProvider.get(), sdkInterfaceProvider.get(), featureFlagRepositoryProvider.get(), ocrImageRepositoryProvider.get(), elneViaRepositoryProvider.get(), observeUserTierUseCaseProvider.get(), checkSavedLocationExceedLimitUseCaseProvider.get(), loggerProvider.get());
  }

  /**
   * Wraps the providers in a new factory without resolving anything, so creating it has no side
   * effects on the dependencies.
   */
  public static OcrViewModel_Factory create(Provider<AnalyticsEvents> analyticsProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<SdkInterface> sdkInterfaceProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<OcrImageRepository> ocrImageRepositoryProvider,
      Provider<ElneViaRepository> elneViaRepositoryProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider,
      Provider<Logger> loggerProvider) {
    return new OcrViewModel_Factory(analyticsProvider, prefsManagerProvider, locationRealmServiceProvider, sdkInterfaceProvider, featureFlagRepositoryProvider, ocrImageRepositoryProvider, elneViaRepositoryProvider, observeUserTierUseCaseProvider, checkSavedLocationExceedLimitUseCaseProvider, loggerProvider);
  }

  /**
   * Constructs the view model straight from resolved values, bypassing providers. It takes ten
   * positional arguments, so callers must keep the constructor's order, as get does.
   */
  public static OcrViewModel newInstance(AnalyticsEvents analytics, AppPrefsManager prefsManager,
      LocationRealmService locationRealmService, SdkInterface sdkInterface,
      FeatureFlagRepository featureFlagRepository, OcrImageRepository ocrImageRepository,
      ElneViaRepository elneViaRepository, ObserveUserTierUseCase observeUserTierUseCase,
      CheckSavedLocationExceedLimitUseCase checkSavedLocationExceedLimitUseCase, Logger logger) {
    return new OcrViewModel(analytics, prefsManager, locationRealmService, sdkInterface, featureFlagRepository, ocrImageRepository, elneViaRepository, observeUserTierUseCase, checkSavedLocationExceedLimitUseCase, logger);
  }
}
