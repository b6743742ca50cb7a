/*
 * Supplies a FullScreenAdSource typed to the ads SDK's InterstitialAd. get() resolves a
 * GmaInterstitialAdSource and returns what AdsModule.INSTANCE.provideInterstitialAdSource makes of
 * it, after a null check.
 */
package com.elnevia.feature.ads.di;

import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.elnevia.feature.ads.fullscreen.FullScreenAdSource;
import com.elnevia.feature.ads.fullscreen.gma.GmaInterstitialAdSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The type argument ties this binding to InterstitialAd, so a FullScreenAdSource for another ad
 * type is a separate binding key.
 */
public final class AdsModule_ProvideInterstitialAdSourceFactory implements Factory<FullScreenAdSource<InterstitialAd>> {
  private final Provider<GmaInterstitialAdSource> sourceProvider;

  private AdsModule_ProvideInterstitialAdSourceFactory(
      Provider<GmaInterstitialAdSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public FullScreenAdSource<InterstitialAd> get() {
    return provideInterstitialAdSource(sourceProvider.get());
  }

  public static AdsModule_ProvideInterstitialAdSourceFactory create(
      Provider<GmaInterstitialAdSource> sourceProvider) {
    return new AdsModule_ProvideInterstitialAdSourceFactory(sourceProvider);
  }

  public static FullScreenAdSource<InterstitialAd> provideInterstitialAdSource(
      GmaInterstitialAdSource source) {
    // Throws instead of returning null when the module method yields no source.
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.provideInterstitialAdSource(source));
  }
}
