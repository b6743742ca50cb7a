/*
 * Maps the AdsQaControlStore interface onto PrefsAdsQaControlStore. get() takes the prefs-backed
 * store from its provider and returns what the module's provideAdsQaControlStore$ads_release
 * method makes of it.
 */
package com.elnevia.feature.ads.di;

import com.elnevia.feature.ads.debug.PrefsAdsQaControlStore;
import com.elnevia.feature.ads.remote.AdsQaControlStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsModule_ProvideAdsQaControlStore$ads_releaseFactory implements Factory<AdsQaControlStore> {
  private final Provider<PrefsAdsQaControlStore> storeProvider;

  private AdsModule_ProvideAdsQaControlStore$ads_releaseFactory(
      Provider<PrefsAdsQaControlStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public AdsQaControlStore get() {
    return provideAdsQaControlStore$ads_release(storeProvider.get());
  }

  public static AdsModule_ProvideAdsQaControlStore$ads_releaseFactory create(
      Provider<PrefsAdsQaControlStore> storeProvider) {
    return new AdsModule_ProvideAdsQaControlStore$ads_releaseFactory(storeProvider);
  }

  /**
   * The static form used by get(); callers that already have a built store can call it directly.
   */
  public static AdsQaControlStore provideAdsQaControlStore$ads_release(
      PrefsAdsQaControlStore store) {
    // The non-null check turns a null module result into an immediate exception.
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.provideAdsQaControlStore$ads_release(store));
  }
}
