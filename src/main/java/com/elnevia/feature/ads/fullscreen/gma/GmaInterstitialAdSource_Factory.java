/*
 * Dagger factory for GmaInterstitialAdSource; get() and newInstance() construct a new source each
 * time, with no dependencies.
 */
package com.elnevia.feature.ads.fullscreen.gma;

import dagger.internal.Factory;

public final class GmaInterstitialAdSource_Factory implements Factory<GmaInterstitialAdSource> {
  @Override
  public GmaInterstitialAdSource get() {
    return newInstance();
  }

  public static GmaInterstitialAdSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GmaInterstitialAdSource newInstance() {
    return new GmaInterstitialAdSource();
  }

  /**
   * create() always returns this one factory, initialised lazily when the holder class loads.
   */
  private static final class InstanceHolder {
    static final GmaInterstitialAdSource_Factory INSTANCE = new GmaInterstitialAdSource_Factory();
  }
}
