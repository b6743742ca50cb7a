/*
 * Assembles W3WAdsManager for Dagger from seven dependencies: the ads config provider, consent
 * manager, SDK initializer, an application coroutine scope, the mobile privacy manager, the
 * endpoint resolver and a QA control component. Each is held behind a provider captured by create,
 * since the constructor is private. Every get() call resolves all seven and hands them to
 * newInstance, which calls the W3WAdsManager constructor directly, so the factory keeps no manager
 * between calls.
 */
package com.elnevia.feature.ads.core;

import com.elnevia.feature.ads.config.AdsConfigProvider;
import com.elnevia.feature.ads.config.EndpointResolver;
import com.elnevia.feature.ads.consent.W3WConsentManager;
import com.elnevia.feature.ads.debug.AdsQaControlComponent;
import com.elnevia.feature.ads.initialization.W3WAdsSdkInitializer;
import com.elnevia.feature.ads.privacy.MobilePrivacyManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class W3WAdsManager_Factory implements Factory<W3WAdsManager> {
  /**
   * Holds a provider of AdsConfigProvider; the field name refers to this provider, not to the
   * config provider it yields.
   */
  private final Provider<AdsConfigProvider> configProvider;

  private final Provider<W3WConsentManager> consentManagerProvider;

  private final Provider<W3WAdsSdkInitializer> sdkInitializerProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<MobilePrivacyManager> mobilePrivacyProvider;

  private final Provider<EndpointResolver> endpointsProvider;

  private final Provider<AdsQaControlComponent> qaControlProvider;

  private W3WAdsManager_Factory(Provider<AdsConfigProvider> configProvider,
      Provider<W3WConsentManager> consentManagerProvider,
      Provider<W3WAdsSdkInitializer> sdkInitializerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<MobilePrivacyManager> mobilePrivacyProvider,
      Provider<EndpointResolver> endpointsProvider,
      Provider<AdsQaControlComponent> qaControlProvider) {
    this.configProvider = configProvider;
    this.consentManagerProvider = consentManagerProvider;
    this.sdkInitializerProvider = sdkInitializerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.mobilePrivacyProvider = mobilePrivacyProvider;
    this.endpointsProvider = endpointsProvider;
    this.qaControlProvider = qaControlProvider;
  }

  @Override
  public W3WAdsManager get() {
    // Arguments are evaluated left to right, so the providers are queried in constructor-parameter
    // order, config first and QA control last; this order must stay aligned with the parameters of
    // newInstance.
    return newInstance(configProvider.get(), consentManagerProvider.get(), sdkInitializerProvider.get(), applicationScopeProvider.get(), mobilePrivacyProvider.get(), endpointsProvider.get(), qaControlProvider.get());
  }

  public static W3WAdsManager_Factory create(Provider<AdsConfigProvider> configProvider,
      Provider<W3WConsentManager> consentManagerProvider,
      Provider<W3WAdsSdkInitializer> sdkInitializerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<MobilePrivacyManager> mobilePrivacyProvider,
      Provider<EndpointResolver> endpointsProvider,
      Provider<AdsQaControlComponent> qaControlProvider) {
    return new W3WAdsManager_Factory(configProvider, consentManagerProvider, sdkInitializerProvider, applicationScopeProvider, mobilePrivacyProvider, endpointsProvider, qaControlProvider);
  }

  /**
   * Takes already-resolved dependencies in the same order as the W3WAdsManager constructor, so
   * callers can build a manager without going through providers.
   */
  public static W3WAdsManager newInstance(AdsConfigProvider configProvider,
      W3WConsentManager consentManager, W3WAdsSdkInitializer sdkInitializer,
      CoroutineScope applicationScope, MobilePrivacyManager mobilePrivacyManager,
      EndpointResolver endpoints, AdsQaControlComponent qaControl) {
    return new W3WAdsManager(configProvider, consentManager, sdkInitializer, applicationScope, mobilePrivacyManager, endpoints, qaControl);
  }
}
