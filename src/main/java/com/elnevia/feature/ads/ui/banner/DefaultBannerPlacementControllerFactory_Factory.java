/*
 * Provides DefaultBannerPlacementControllerFactory to Dagger from five providers: ads config, ad
 * request factory, Prebid demand, auction telemetry and full-screen ad presence. Dependencies are
 * typed as AdRequestFactory and MobileAuctionTelemetry rather than DefaultAdRequestFactory or
 * DefaultMobileAuctionTelemetry, so which classes arrive is settled by the graph's bindings, not
 * by this class. get resolves all five in constructor order each time it is called and builds a
 * new instance through newInstance; create stores the providers without resolving them.
 */
package com.elnevia.feature.ads.ui.banner;

import com.elnevia.feature.ads.config.AdsConfigProvider;
import com.elnevia.feature.ads.fullscreen.FullScreenAdPresence;
import com.elnevia.feature.ads.prebid.PrebidDemandProvider;
import com.elnevia.feature.ads.request.AdRequestFactory;
import com.elnevia.feature.ads.telemetry.MobileAuctionTelemetry;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultBannerPlacementControllerFactory_Factory implements Factory<DefaultBannerPlacementControllerFactory> {
  private final Provider<AdsConfigProvider> configProvider;

  private final Provider<AdRequestFactory> requestFactoryProvider;

  private final Provider<PrebidDemandProvider> demandProvider;

  private final Provider<MobileAuctionTelemetry> telemetryProvider;

  private final Provider<FullScreenAdPresence> fullScreenAdPresenceProvider;

  private DefaultBannerPlacementControllerFactory_Factory(
      Provider<AdsConfigProvider> configProvider,
      Provider<AdRequestFactory> requestFactoryProvider,
      Provider<PrebidDemandProvider> demandProvider,
      Provider<MobileAuctionTelemetry> telemetryProvider,
      Provider<FullScreenAdPresence> fullScreenAdPresenceProvider) {
    this.configProvider = configProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.demandProvider = demandProvider;
    this.telemetryProvider = telemetryProvider;
    this.fullScreenAdPresenceProvider = fullScreenAdPresenceProvider;
  }

  @Override
  public DefaultBannerPlacementControllerFactory get() {
    // A failure in any provider's get aborts construction, and providers after it are not
    // resolved.
    return newInstance(configProvider.get(), requestFactoryProvider.get(), demandProvider.get(), telemetryProvider.get(), fullScreenAdPresenceProvider.get());
  }

  public static DefaultBannerPlacementControllerFactory_Factory create(
      Provider<AdsConfigProvider> configProvider,
      Provider<AdRequestFactory> requestFactoryProvider,
      Provider<PrebidDemandProvider> demandProvider,
      Provider<MobileAuctionTelemetry> telemetryProvider,
      Provider<FullScreenAdPresence> fullScreenAdPresenceProvider) {
    return new DefaultBannerPlacementControllerFactory_Factory(configProvider, requestFactoryProvider, demandProvider, telemetryProvider, fullScreenAdPresenceProvider);
  }

  /**
   * Argument order must match DefaultBannerPlacementControllerFactory's constructor, since values
   * are forwarded positionally.
   */
  public static DefaultBannerPlacementControllerFactory newInstance(
      AdsConfigProvider configProvider, AdRequestFactory requestFactory,
      PrebidDemandProvider demandProvider, MobileAuctionTelemetry telemetry,
      FullScreenAdPresence fullScreenAdPresence) {
    return new DefaultBannerPlacementControllerFactory(configProvider, requestFactory, demandProvider, telemetry, fullScreenAdPresence);
  }
}
