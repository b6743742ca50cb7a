/*
 * Assembles DefaultPrebidDemandProvider objects from seven suppliers: a Context, a
 * PrebidMobileClient, an AdRequestFactory, a MobileAuctionPolicyEngine, a MobileAuctionTelemetry,
 * an AdsConfigProvider and a MobilePrivacyManager. create stores the suppliers without calling
 * them, so building the factory builds none of its inputs. Each get call reads every supplier
 * once, in constructor order, and hands the seven values to newInstance. newInstance invokes the
 * constructor and returns a new provider.
 */
package com.elnevia.feature.ads.prebid;

import android.content.Context;

import com.elnevia.feature.ads.config.AdsConfigProvider;
import com.elnevia.feature.ads.policy.MobileAuctionPolicyEngine;
import com.elnevia.feature.ads.privacy.MobilePrivacyManager;
import com.elnevia.feature.ads.request.AdRequestFactory;
import com.elnevia.feature.ads.telemetry.MobileAuctionTelemetry;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultPrebidDemandProvider_Factory implements Factory<DefaultPrebidDemandProvider> {
  private final Provider<Context> contextProvider;

  /**
   * Typed by PrebidMobileClient rather than a concrete class, so the client used is whatever
   * implementation this supplier returns.
   */
  private final Provider<PrebidMobileClient> clientProvider;

  private final Provider<AdRequestFactory> requestFactoryProvider;

  private final Provider<MobileAuctionPolicyEngine> policyEngineProvider;

  private final Provider<MobileAuctionTelemetry> telemetryProvider;

  private final Provider<AdsConfigProvider> configProvider;

  private final Provider<MobilePrivacyManager> privacyManagerProvider;

  /**
   * The parameter order here, in create and in newInstance tracks the constructor's order. All
   * seven types differ, so a mismatch fails to compile instead of silently swapping values.
   */
  private DefaultPrebidDemandProvider_Factory(Provider<Context> contextProvider,
      Provider<PrebidMobileClient> clientProvider,
      Provider<AdRequestFactory> requestFactoryProvider,
      Provider<MobileAuctionPolicyEngine> policyEngineProvider,
      Provider<MobileAuctionTelemetry> telemetryProvider,
      Provider<AdsConfigProvider> configProvider,
      Provider<MobilePrivacyManager> privacyManagerProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.policyEngineProvider = policyEngineProvider;
    this.telemetryProvider = telemetryProvider;
    this.configProvider = configProvider;
    this.privacyManagerProvider = privacyManagerProvider;
  }

  @Override
  public DefaultPrebidDemandProvider get() {
    // If a supplier throws, the call stops before any later supplier is read and before the
    // constructor runs.
    return newInstance(contextProvider.get(), clientProvider.get(), requestFactoryProvider.get(), policyEngineProvider.get(), telemetryProvider.get(), configProvider.get(), privacyManagerProvider.get());
  }

  public static DefaultPrebidDemandProvider_Factory create(Provider<Context> contextProvider,
      Provider<PrebidMobileClient> clientProvider,
      Provider<AdRequestFactory> requestFactoryProvider,
      Provider<MobileAuctionPolicyEngine> policyEngineProvider,
      Provider<MobileAuctionTelemetry> telemetryProvider,
      Provider<AdsConfigProvider> configProvider,
      Provider<MobilePrivacyManager> privacyManagerProvider) {
    return new DefaultPrebidDemandProvider_Factory(contextProvider, clientProvider, requestFactoryProvider, policyEngineProvider, telemetryProvider, configProvider, privacyManagerProvider);
  }

  public static DefaultPrebidDemandProvider newInstance(Context context,
      PrebidMobileClient client, AdRequestFactory requestFactory,
      MobileAuctionPolicyEngine policyEngine, MobileAuctionTelemetry telemetry,
      AdsConfigProvider configProvider, MobilePrivacyManager privacyManager) {
    return new DefaultPrebidDemandProvider(context, client, requestFactory, policyEngine, telemetry, configProvider, privacyManager);
  }
}
