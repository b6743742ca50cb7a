/*
 * Builds OcrViewModel instances for Dagger from eight stored providers. get() pulls one value from
 * each provider and passes them to newInstance, which calls the OcrViewModel constructor, while
 * create() only wraps the providers in a new factory. Nothing is cached here, so each get() call
 * yields a new view model, and whether its dependencies are shared depends on how each provider is
 * bound.
 */
package com.elnevia.android.ui.search.ocr;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter;
import com.elnevia.android.ui.voicesearch.VoiceSearchAvailability;
import com.elnevia.ocr.components.models.W3WOcrWrapper;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OcrViewModel_Factory implements Factory<OcrViewModel> {
  private final Provider<AnalyticsEvents> analyticsProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<HistoryPresenter> historyPresenterProvider;

  private final Provider<W3WOcrWrapper> ocrWrapperProvider;

  private final Provider<OcrSearchAvailability> ocrSearchAvailabilityProvider;

  private final Provider<VoiceSearchAvailability> voiceSearchAvailabilityProvider;

  /**
   * Providers are stored as given and not called until get(), so building the factory never
   * resolves any dependency.
   */
  public OcrViewModel_Factory(
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<SdkInterface> sdkInterfaceProvider,
      Provider<HistoryPresenter> historyPresenterProvider,
      Provider<W3WOcrWrapper> ocrWrapperProvider,
      Provider<OcrSearchAvailability> ocrSearchAvailabilityProvider,
      Provider<VoiceSearchAvailability> voiceSearchAvailabilityProvider) {
    this.analyticsProvider = analyticsProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
    this.historyPresenterProvider = historyPresenterProvider;
    this.ocrWrapperProvider = ocrWrapperProvider;
    this.ocrSearchAvailabilityProvider = ocrSearchAvailabilityProvider;
    this.voiceSearchAvailabilityProvider = voiceSearchAvailabilityProvider;
  }

  @Override
  public OcrViewModel get() {
    // Every provider is asked once per call, in the parameter order of newInstance; since the
    // eight parameter types all differ, a misordered argument fails to compile rather than wiring
    // the wrong object.
    return newInstance(analyticsProvider.get(), prefsManagerProvider.get(), locationRealmServiceProvider.get(), sdkInterfaceProvider.get(), historyPresenterProvider.get(), ocrWrapperProvider.get(), ocrSearchAvailabilityProvider.get(), voiceSearchAvailabilityProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor, taking the providers in the same
   * order.
   */
  public static OcrViewModel_Factory create(
      Provider<AnalyticsEvents> analyticsProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<SdkInterface> sdkInterfaceProvider,
      Provider<HistoryPresenter> historyPresenterProvider,
      Provider<W3WOcrWrapper> ocrWrapperProvider,
      Provider<OcrSearchAvailability> ocrSearchAvailabilityProvider,
      Provider<VoiceSearchAvailability> voiceSearchAvailabilityProvider) {
    return new OcrViewModel_Factory(analyticsProvider, prefsManagerProvider, locationRealmServiceProvider, sdkInterfaceProvider, historyPresenterProvider, ocrWrapperProvider, ocrSearchAvailabilityProvider, voiceSearchAvailabilityProvider);
  }

  /**
   * Creates the view model from already resolved objects, bypassing the providers, so callers that
   * hold the dependencies themselves can build one directly.
   */
  public static OcrViewModel newInstance(AnalyticsEvents analytics,
      AppPrefsManager prefsManager, LocationRealmService locationRealmService,
      SdkInterface sdkInterface, HistoryPresenter historyPresenter, W3WOcrWrapper ocrWrapper,
      OcrSearchAvailability ocrSearchAvailability,
      VoiceSearchAvailability voiceSearchAvailability) {
    return new OcrViewModel(analytics, prefsManager, locationRealmService, sdkInterface, historyPresenter, ocrWrapper, ocrSearchAvailability, voiceSearchAvailability);
  }
}
