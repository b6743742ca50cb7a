/*
 * Provides the MobileAuctionTelemetry interface, backed by DefaultMobileAuctionTelemetry. get()
 * resolves the default implementation and returns the module method's result once
 * checkNotNullFromProvides has confirmed it is not null.
 */
package com.elnevia.feature.ads.di;

import com.elnevia.feature.ads.telemetry.DefaultMobileAuctionTelemetry;
import com.elnevia.feature.ads.telemetry.MobileAuctionTelemetry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsModule_ProvideMobileAuctionTelemetryFactory implements Factory<MobileAuctionTelemetry> {
  /**
   * Only the concrete telemetry type is requested here; consumers depend on the interface returned
   * by get().
   */
  private final Provider<DefaultMobileAuctionTelemetry> telemetryProvider;

  private AdsModule_ProvideMobileAuctionTelemetryFactory(
      Provider<DefaultMobileAuctionTelemetry> telemetryProvider) {
    this.telemetryProvider = telemetryProvider;
  }

  @Override
  public MobileAuctionTelemetry get() {
    return provideMobileAuctionTelemetry(telemetryProvider.get());
  }

  public static AdsModule_ProvideMobileAuctionTelemetryFactory create(
      Provider<DefaultMobileAuctionTelemetry> telemetryProvider) {
    return new AdsModule_ProvideMobileAuctionTelemetryFactory(telemetryProvider);
  }

  /**
   * Can also be called directly with a telemetry instance that is already built.
   */
  public static MobileAuctionTelemetry provideMobileAuctionTelemetry(
      DefaultMobileAuctionTelemetry telemetry) {
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.provideMobileAuctionTelemetry(telemetry));
  }
}
