/*
 * Builds an OcrViewModel from twelve dependencies: create() stores one Provider per dependency,
 * get() resolves them all and passes the values to newInstance(), and newInstance() calls the view
 * model constructor in the same argument order. Nothing is cached, so each get() yields a new view
 * model, and code holding ready values can call newInstance() directly.
 */
package com.elnevia.feature.ocr.impl;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.core.data.repository.FeatureFlagRepository;
import com.elnevia.core.data.repository.OcrImageRepository;
import com.elnevia.core.data.repository.ElneViaRepository;
import com.elnevia.core.data.util.ConnectionLinkHostProvider;
import com.elnevia.core.logging.api.Logger;
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase;
import com.elnevia.domain.usecase.ObserveUserTierUseCase;
import com.elnevia.feature.ocr.impl.qr.QrCodeImageScanner;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OcrViewModel_Factory implements Factory<OcrViewModel> {
  /**
   * Each field holds a Provider rather than the dependency, so resolution waits until get(); for
   * example, analyticsProvider supplies AnalyticsEvents and prefsManagerProvider supplies
   * AppPrefsManager.
   */
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<FeatureFlagRepository> featureFlagRepositoryProvider;

  private final Provider<OcrImageRepository> ocrImageRepositoryProvider;

  private final Provider<QrCodeImageScanner> qrCodeImageScannerProvider;

  private final Provider<ElneViaRepository> elneViaRepositoryProvider;

  private final Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider;

  private final Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider;

  /**
   * Despite the shared word, this field is a Provider whose get() returns a
   * ConnectionLinkHostProvider; that returned object, not this field, is what the view model
   * receives.
   */
  private final Provider<ConnectionLinkHostProvider> connectionLinkHostProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Private; the providers are stored unresolved, so building the factory touches no dependency
   * and cannot fail because of one.
   */
  private OcrViewModel_Factory(Provider<AnalyticsEvents> analyticsProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<SdkInterface> sdkInterfaceProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<OcrImageRepository> ocrImageRepositoryProvider,
      Provider<QrCodeImageScanner> qrCodeImageScannerProvider,
      Provider<ElneViaRepository> elneViaRepositoryProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider,
      Provider<ConnectionLinkHostProvider> connectionLinkHostProvider,
      Provider<Logger> loggerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
    this.featureFlagRepositoryProvider = featureFlagRepositoryProvider;
    this.ocrImageRepositoryProvider = ocrImageRepositoryProvider;
    this.qrCodeImageScannerProvider = qrCodeImageScannerProvider;
    this.elneViaRepositoryProvider = elneViaRepositoryProvider;
    this.observeUserTierUseCaseProvider = observeUserTierUseCaseProvider;
    this.checkSavedLocationExceedLimitUseCaseProvider = checkSavedLocationExceedLimitUseCaseProvider;
    this.connectionLinkHostProvider = connectionLinkHostProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OcrViewModel get() {
    // Resolves the twelve providers left to right in constructor order, so a dependency that
    // throws stops the later ones from being fetched and no view model is built; which returned
    // objects are shared across calls depends on their bindings.
    return newInstance(analyticsProvider.get(), prefsManagerProvider.get(), locationRealmServiceProvider.get(), sdkInterfaceProvider.get(), featureFlagRepositoryProvider.get(), ocrImageRepositoryProvider.get(), qrCodeImageScannerProvider.get(), elneViaRepositoryProvider.get(), observeUserTierUseCaseProvider.get(), checkSavedLocationExceedLimitUseCaseProvider.get(), connectionLinkHostProvider.get(), loggerProvider.get());
  }

  /**
   * Returns a fresh factory each time; its parameter order matches the constructor, get() and
   * newInstance(), and all four must stay aligned when a dependency is added or moved.
   */
  public static OcrViewModel_Factory create(Provider<AnalyticsEvents> analyticsProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<SdkInterface> sdkInterfaceProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<OcrImageRepository> ocrImageRepositoryProvider,
      Provider<QrCodeImageScanner> qrCodeImageScannerProvider,
      Provider<ElneViaRepository> elneViaRepositoryProvider,
      Provider<ObserveUserTierUseCase> observeUserTierUseCaseProvider,
      Provider<CheckSavedLocationExceedLimitUseCase> checkSavedLocationExceedLimitUseCaseProvider,
      Provider<ConnectionLinkHostProvider> connectionLinkHostProvider,
      Provider<Logger> loggerProvider) {
    return new OcrViewModel_Factory(analyticsProvider, prefsManagerProvider, locationRealmServiceProvider, sdkInterfaceProvider, featureFlagRepositoryProvider, ocrImageRepositoryProvider, qrCodeImageScannerProvider, elneViaRepositoryProvider, observeUserTierUseCaseProvider, checkSavedLocationExceedLimitUseCaseProvider, connectionLinkHostProvider, loggerProvider);
  }

  /**
   * Passes its twelve arguments positionally to the OcrViewModel constructor, so the sixth,
   * ocrImageRepository, becomes that constructor's sixth parameter; a change to the constructor's
   * parameters must be repeated here, in get(), in create() and in the private constructor.
   */
  public static OcrViewModel newInstance(AnalyticsEvents analytics, AppPrefsManager prefsManager,
      LocationRealmService locationRealmService, SdkInterface sdkInterface,
      FeatureFlagRepository featureFlagRepository, OcrImageRepository ocrImageRepository,
      QrCodeImageScanner qrCodeImageScanner, ElneViaRepository elneViaRepository,
      ObserveUserTierUseCase observeUserTierUseCase,
      CheckSavedLocationExceedLimitUseCase checkSavedLocationExceedLimitUseCase,
      ConnectionLinkHostProvider connectionLinkHostProvider, Logger logger) {
    return new OcrViewModel(analytics, prefsManager, locationRealmService, sdkInterface, featureFlagRepository, ocrImageRepository, qrCodeImageScanner, elneViaRepository, observeUserTierUseCase, checkSavedLocationExceedLimitUseCase, connectionLinkHostProvider, logger);
  }
}
