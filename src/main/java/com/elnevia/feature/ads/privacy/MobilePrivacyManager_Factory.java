/*
 * Constructs MobilePrivacyManager objects from six suppliers: a W3WConsentManager, an
 * AdsConfigProvider, a CoroutineScope, a NativeIdentityClient, an AppPrefsManager and a
 * PbsExchangeObserver. create stores the suppliers. Each get call reads each of them once, in that
 * order, and passes the values to newInstance, which calls the constructor. Suppliers are read
 * only when get runs, so inputs such as the identity client and the exchange observer are not
 * built while the factory itself is being made.
 */
package com.elnevia.feature.ads.privacy;

import com.elnevia.feature.ads.config.AdsConfigProvider;
import com.elnevia.feature.ads.consent.W3WConsentManager;
import com.elnevia.feature.ads.prebid.PbsExchangeObserver;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MobilePrivacyManager_Factory implements Factory<MobilePrivacyManager> {
  private final Provider<W3WConsentManager> consentProvider;

  private final Provider<AdsConfigProvider> configProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<NativeIdentityClient> nativeIdentityProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<PbsExchangeObserver> exchangeObserverProvider;

  /**
   * Private, so create is the only way to obtain a factory. The parameter order here follows the
   * constructor's argument order.
   */
  private MobilePrivacyManager_Factory(Provider<W3WConsentManager> consentProvider,
      Provider<AdsConfigProvider> configProvider, Provider<CoroutineScope> scopeProvider,
      Provider<NativeIdentityClient> nativeIdentityProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<PbsExchangeObserver> exchangeObserverProvider) {
    this.consentProvider = consentProvider;
    this.configProvider = configProvider;
    this.scopeProvider = scopeProvider;
    this.nativeIdentityProvider = nativeIdentityProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.exchangeObserverProvider = exchangeObserverProvider;
  }

  @Override
  public MobilePrivacyManager get() {
    // Consent is read first and the exchange observer last. If any supplier throws, the later ones
    // are not read and no manager is created.
    return newInstance(consentProvider.get(), configProvider.get(), scopeProvider.get(), nativeIdentityProvider.get(), prefsManagerProvider.get(), exchangeObserverProvider.get());
  }

  public static MobilePrivacyManager_Factory create(Provider<W3WConsentManager> consentProvider,
      Provider<AdsConfigProvider> configProvider, Provider<CoroutineScope> scopeProvider,
      Provider<NativeIdentityClient> nativeIdentityProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<PbsExchangeObserver> exchangeObserverProvider) {
    return new MobilePrivacyManager_Factory(consentProvider, configProvider, scopeProvider, nativeIdentityProvider, prefsManagerProvider, exchangeObserverProvider);
  }

  public static MobilePrivacyManager newInstance(W3WConsentManager consentManager,
      AdsConfigProvider configProvider, CoroutineScope scope,
      NativeIdentityClient nativeIdentityClient, AppPrefsManager prefsManager,
      PbsExchangeObserver exchangeObserver) {
    return new MobilePrivacyManager(consentManager, configProvider, scope, nativeIdentityClient, prefsManager, exchangeObserver);
  }
}
