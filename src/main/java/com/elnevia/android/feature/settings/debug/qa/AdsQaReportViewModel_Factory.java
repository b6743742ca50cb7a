/*
 * Builds the QA report view model from an ads debug config repository, an ads manager and a saved
 * state handle, each held behind a provider. A caller obtains the factory through create and then
 * calls get. get resolves all three providers at that moment and hands the results to newInstance.
 * newInstance can also be called directly when the dependencies are already at hand.
 */
package com.elnevia.android.feature.settings.debug.qa;

import androidx.lifecycle.SavedStateHandle;

import com.elnevia.feature.ads.core.W3WAdsManager;
import com.elnevia.feature.ads.debug.AdsDebugConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdsQaReportViewModel_Factory implements Factory<AdsQaReportViewModel> {
  private final Provider<AdsDebugConfigRepository> adsDebugConfigProvider;

  private final Provider<W3WAdsManager> adsManagerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private AdsQaReportViewModel_Factory(Provider<AdsDebugConfigRepository> adsDebugConfigProvider,
      Provider<W3WAdsManager> adsManagerProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.adsDebugConfigProvider = adsDebugConfigProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AdsQaReportViewModel get() {
    // Each call resolves every provider again, so whether view models share these dependencies
    // depends on how the providers are bound.
    return newInstance(adsDebugConfigProvider.get(), adsManagerProvider.get(), savedStateHandleProvider.get());
  }

  public static AdsQaReportViewModel_Factory create(
      Provider<AdsDebugConfigRepository> adsDebugConfigProvider,
      Provider<W3WAdsManager> adsManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AdsQaReportViewModel_Factory(adsDebugConfigProvider, adsManagerProvider, savedStateHandleProvider);
  }

  public static AdsQaReportViewModel newInstance(AdsDebugConfigRepository adsDebugConfig,
      W3WAdsManager adsManager, SavedStateHandle savedStateHandle) {
    return new AdsQaReportViewModel(adsDebugConfig, adsManager, savedStateHandle);
  }
}
