/*
 * Dagger factory that builds a W3WSaveLocationRewardedController from eight dependencies,
 * including an EndpointResolver and a RewardedAdSource<RewardedAd>, the type that
 * AdsModule_ProvideRewardedAdSourceFactory supplies. create() captures the providers; get()
 * resolves each one and passes the results to newInstance, which invokes the controller
 * constructor. No instance is kept, so every get() call yields a new controller.
 */
package com.elnevia.feature.ads.fullscreen.rewarded;

import android.app.Application;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.elnevia.feature.ads.config.AdsConfigProvider;
import com.elnevia.feature.ads.config.EndpointResolver;
import com.elnevia.feature.ads.core.W3WAdsManager;
import com.elnevia.feature.ads.fullscreen.FullScreenAdPresence;
import com.elnevia.feature.ads.request.AdRequestFactory;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class W3WSaveLocationRewardedController_Factory implements Factory<W3WSaveLocationRewardedController> {
  private final Provider<W3WAdsManager> adsManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * Bound to the rewarded ad type, so a source for another ad class cannot be supplied here.
   */
  private final Provider<RewardedAdSource<RewardedAd>> adSourceProvider;

  private final Provider<AdRequestFactory> adRequestFactoryProvider;

  private final Provider<EndpointResolver> endpointResolverProvider;

  private final Provider<AdsConfigProvider> configProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<FullScreenAdPresence> fullScreenAdPresenceProvider;

  /**
   * Parameter order differs from the interstitial controller factory: the ads manager comes first
   * and config sits sixth, so copying code between the two factories needs care.
   */
  private W3WSaveLocationRewardedController_Factory(Provider<W3WAdsManager> adsManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<RewardedAdSource<RewardedAd>> adSourceProvider,
      Provider<AdRequestFactory> adRequestFactoryProvider,
      Provider<EndpointResolver> endpointResolverProvider,
      Provider<AdsConfigProvider> configProvider, Provider<Application> applicationProvider,
      Provider<FullScreenAdPresence> fullScreenAdPresenceProvider) {
    this.adsManagerProvider = adsManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.adSourceProvider = adSourceProvider;
    this.adRequestFactoryProvider = adRequestFactoryProvider;
    this.endpointResolverProvider = endpointResolverProvider;
    this.configProvider = configProvider;
    this.applicationProvider = applicationProvider;
    this.fullScreenAdPresenceProvider = fullScreenAdPresenceProvider;
  }

  /**
   * Each provider is queried once per call in constructor order; a provider that throws aborts
   * construction before the controller exists.
   */
  @Override
  public W3WSaveLocationRewardedController get() {
    return newInstance(adsManagerProvider.get(), prefsManagerProvider.get(), adSourceProvider.get(), adRequestFactoryProvider.get(), endpointResolverProvider.get(), configProvider.get(), applicationProvider.get(), fullScreenAdPresenceProvider.get());
  }

  /**
   * Only keeps the providers; nothing is resolved until get().
   */
  public static W3WSaveLocationRewardedController_Factory create(
      Provider<W3WAdsManager> adsManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<RewardedAdSource<RewardedAd>> adSourceProvider,
      Provider<AdRequestFactory> adRequestFactoryProvider,
      Provider<EndpointResolver> endpointResolverProvider,
      Provider<AdsConfigProvider> configProvider, Provider<Application> applicationProvider,
      Provider<FullScreenAdPresence> fullScreenAdPresenceProvider) {
    return new W3WSaveLocationRewardedController_Factory(adsManagerProvider, prefsManagerProvider, adSourceProvider, adRequestFactoryProvider, endpointResolverProvider, configProvider, applicationProvider, fullScreenAdPresenceProvider);
  }

  /**
   * Accepts already built dependencies for callers bypassing providers; the argument order must
   * match the controller's constructor exactly.
   */
  public static W3WSaveLocationRewardedController newInstance(W3WAdsManager adsManager,
      AppPrefsManager prefsManager, RewardedAdSource<RewardedAd> adSource,
      AdRequestFactory adRequestFactory, EndpointResolver endpointResolver,
      AdsConfigProvider configProvider, Application application,
      FullScreenAdPresence fullScreenAdPresence) {
    return new W3WSaveLocationRewardedController(adsManager, prefsManager, adSource, adRequestFactory, endpointResolver, configProvider, application, fullScreenAdPresence);
  }
}
