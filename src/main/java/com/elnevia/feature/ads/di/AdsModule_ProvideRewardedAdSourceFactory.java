/*
 * Dagger factory that exposes a GmaRewardedAdSource as a RewardedAdSource<RewardedAd> by passing
 * it through AdsModule's provideRewardedAdSource method, resolving the source provider on each
 * get().
 */
package com.elnevia.feature.ads.di;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.elnevia.feature.ads.fullscreen.gma.GmaRewardedAdSource;
import com.elnevia.feature.ads.fullscreen.rewarded.RewardedAdSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsModule_ProvideRewardedAdSourceFactory implements Factory<RewardedAdSource<RewardedAd>> {
  private final Provider<GmaRewardedAdSource> sourceProvider;

  private AdsModule_ProvideRewardedAdSourceFactory(Provider<GmaRewardedAdSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public RewardedAdSource<RewardedAd> get() {
    return provideRewardedAdSource(sourceProvider.get());
  }

  public static AdsModule_ProvideRewardedAdSourceFactory create(
      Provider<GmaRewardedAdSource> sourceProvider) {
    return new AdsModule_ProvideRewardedAdSourceFactory(sourceProvider);
  }

  /**
   * Static, so callers that already hold a resolved source can use it directly; a null return from
   * the module method is rejected with an exception.
   */
  public static RewardedAdSource<RewardedAd> provideRewardedAdSource(GmaRewardedAdSource source) {
    return Preconditions.checkNotNullFromProvides(AdsModule.INSTANCE.provideRewardedAdSource(source));
  }
}
