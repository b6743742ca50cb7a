/*
 * Supplies W3WAdsBannerViewModelFactory to Dagger from four providers: the ads manager, a banner
 * placement controller factory, auction telemetry and the app preferences manager. get resolves
 * them on each call and constructs a fresh instance through newInstance, while create only
 * captures the providers. The controller factory is requested as BannerPlacementControllerFactory,
 * not DefaultBannerPlacementControllerFactory, so that class is used only if the graph binds it to
 * this type.
 */
package com.elnevia.feature.ads.ui.banner;

import com.elnevia.feature.ads.core.W3WAdsManager;
import com.elnevia.feature.ads.telemetry.MobileAuctionTelemetry;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class W3WAdsBannerViewModelFactory_Factory implements Factory<W3WAdsBannerViewModelFactory> {
  private final Provider<W3WAdsManager> adsManagerProvider;

  private final Provider<BannerPlacementControllerFactory> controllerFactoryProvider;

  private final Provider<MobileAuctionTelemetry> telemetryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private W3WAdsBannerViewModelFactory_Factory(Provider<W3WAdsManager> adsManagerProvider,
      Provider<BannerPlacementControllerFactory> controllerFactoryProvider,
      Provider<MobileAuctionTelemetry> telemetryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.adsManagerProvider = adsManagerProvider;
    this.controllerFactoryProvider = controllerFactoryProvider;
    this.telemetryProvider = telemetryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public W3WAdsBannerViewModelFactory get() {
    // Providers are resolved left to right, so an exception from one skips the rest and no
    // view-model factory is built.
    return newInstance(adsManagerProvider.get(), controllerFactoryProvider.get(), telemetryProvider.get(), prefsManagerProvider.get());
  }

  public static W3WAdsBannerViewModelFactory_Factory create(
      Provider<W3WAdsManager> adsManagerProvider,
      Provider<BannerPlacementControllerFactory> controllerFactoryProvider,
      Provider<MobileAuctionTelemetry> telemetryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new W3WAdsBannerViewModelFactory_Factory(adsManagerProvider, controllerFactoryProvider, telemetryProvider, prefsManagerProvider);
  }

  /**
   * Builds from already-resolved dependencies, with parameters in the same order as the view-model
   * factory's constructor.
   */
  public static W3WAdsBannerViewModelFactory newInstance(W3WAdsManager adsManager,
      BannerPlacementControllerFactory controllerFactory, MobileAuctionTelemetry telemetry,
      AppPrefsManager prefsManager) {
    return new W3WAdsBannerViewModelFactory(adsManager, controllerFactory, telemetry, prefsManager);
  }
}
