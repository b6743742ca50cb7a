/*
 * Binds BannerPlacementControllerFactory to DefaultBannerPlacementControllerFactory through
 * AdsModule. Each get() asks the provider again and runs the result through
 * provideBannerPlacementControllerFactory$ads_release and a null check, so consumers see only the
 * interface type.
 */
package com.elnevia.feature.ads.di;

import com.elnevia.feature.ads.ui.banner.BannerPlacementControllerFactory;
import com.elnevia.feature.ads.ui.banner.DefaultBannerPlacementControllerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsModule_ProvideBannerPlacementControllerFactory$ads_releaseFactory implements Factory<BannerPlacementControllerFactory> {
  /**
   * Holds the provider rather than an instance, so resolution waits until get() runs.
   */
  private final Provider<DefaultBannerPlacementControllerFactory> factoryProvider;

  private AdsModule_ProvideBannerPlacementControllerFactory$ads_releaseFactory(
      Provider<DefaultBannerPlacementControllerFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BannerPlacementControllerFactory get() {
    return provideBannerPlacementControllerFactory$ads_release(factoryProvider.get());
  }

  public static AdsModule_ProvideBannerPlacementControllerFactory$ads_releaseFactory create(
      Provider<DefaultBannerPlacementControllerFactory> factoryProvider) {
    return new AdsModule_ProvideBannerPlacementControllerFactory$ads_releaseFactory(factoryProvider);
  }

  public static BannerPlacementControllerFactory provideBannerPlacementControllerFactory$ads_release(
      DefaultBannerPlacementControllerFactory factory) {
    // checkNotNullFromProvides throws on a null module result instead of returning it.
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.provideBannerPlacementControllerFactory$ads_release(factory));
  }
}
