/*
 * Dagger factory that assembles a W3WNavigateInterstitialController from eight dependencies: ads
 * config, the ads manager, app preferences, an interstitial FullScreenAdSource, a request factory,
 * a foreground monitor, the full-screen presence object and the Application. create() stores one
 * Provider per dependency; get() resolves them all and forwards the values to newInstance, which
 * calls the controller constructor. Nothing is cached, so each get() produces a fresh controller,
 * while whether its dependencies are shared depends on what each provider returns.
 */
package com.elnevia.feature.ads.fullscreen.interstitial;

import android.app.Application;

import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.elnevia.feature.ads.config.AdsConfigProvider;
import com.elnevia.feature.ads.core.AdsForegroundMonitor;
import com.elnevia.feature.ads.core.W3WAdsManager;
import com.elnevia.feature.ads.fullscreen.FullScreenAdPresence;
import com.elnevia.feature.ads.fullscreen.FullScreenAdSource;
import com.elnevia.feature.ads.request.AdRequestFactory;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class W3WNavigateInterstitialController_Factory implements Factory<W3WNavigateInterstitialController> {
  private final Provider<AdsConfigProvider> configProvider;

  private final Provider<W3WAdsManager> adsManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * Typed by the ad class, so only a source producing InterstitialAd objects fits here.
   */
  private final Provider<FullScreenAdSource<InterstitialAd>> adSourceProvider;

  private final Provider<AdRequestFactory> adRequestFactoryProvider;

  private final Provider<AdsForegroundMonitor> foregroundMonitorProvider;

  private final Provider<FullScreenAdPresence> fullScreenAdPresenceProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Private so instances come only from create().
   */
  private W3WNavigateInterstitialController_Factory(Provider<AdsConfigProvider> configProvider,
      Provider<W3WAdsManager> adsManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<FullScreenAdSource<InterstitialAd>> adSourceProvider,
      Provider<AdRequestFactory> adRequestFactoryProvider,
      Provider<AdsForegroundMonitor> foregroundMonitorProvider,
      Provider<FullScreenAdPresence> fullScreenAdPresenceProvider,
      Provider<Application> applicationProvider) {
    this.configProvider = configProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.adSourceProvider = adSourceProvider;
    this.adRequestFactoryProvider = adRequestFactoryProvider;
    this.foregroundMonitorProvider = foregroundMonitorProvider;
    this.fullScreenAdPresenceProvider = fullScreenAdPresenceProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Providers are resolved in the same order as the constructor parameters; keep the two lists
   * aligned when adding or removing a dependency.
   */
  @Override
  public W3WNavigateInterstitialController get() {
    return newInstance(configProvider.get(), adsManagerProvider.get(), prefsManagerProvider.get(), adSourceProvider.get(), adRequestFactoryProvider.get(), foregroundMonitorProvider.get(), fullScreenAdPresenceProvider.get(), applicationProvider.get());
  }

  /**
   * Wraps the given providers without resolving any of them, so no dependency is created until
   * get() runs.
   */
  public static W3WNavigateInterstitialController_Factory create(
      Provider<AdsConfigProvider> configProvider, Provider<W3WAdsManager> adsManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<FullScreenAdSource<InterstitialAd>> adSourceProvider,
      Provider<AdRequestFactory> adRequestFactoryProvider,
      Provider<AdsForegroundMonitor> foregroundMonitorProvider,
      Provider<FullScreenAdPresence> fullScreenAdPresenceProvider,
      Provider<Application> applicationProvider) {
    return new W3WNavigateInterstitialController_Factory(configProvider, adsManagerProvider, prefsManagerProvider, adSourceProvider, adRequestFactoryProvider, foregroundMonitorProvider, fullScreenAdPresenceProvider, applicationProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the controller without providers; the
   * argument order mirrors get() and the controller constructor.
   */
  public static W3WNavigateInterstitialController newInstance(AdsConfigProvider configProvider,
      W3WAdsManager adsManager, AppPrefsManager prefsManager,
      FullScreenAdSource<InterstitialAd> adSource, AdRequestFactory adRequestFactory,
      AdsForegroundMonitor foregroundMonitor, FullScreenAdPresence fullScreenAdPresence,
      Application application) {
    return new W3WNavigateInterstitialController(configProvider, adsManager, prefsManager, adSource, adRequestFactory, foregroundMonitor, fullScreenAdPresence, application);
  }
}
