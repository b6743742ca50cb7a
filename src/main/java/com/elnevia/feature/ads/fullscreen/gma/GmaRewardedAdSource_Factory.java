/*
 * Dagger factory for GmaRewardedAdSource, which needs no dependencies, so every get() simply
 * constructs a new instance.
 */
package com.elnevia.feature.ads.fullscreen.gma;

import dagger.internal.Factory;

public final class GmaRewardedAdSource_Factory implements Factory<GmaRewardedAdSource> {
  @Override
  public GmaRewardedAdSource get() {
    return newInstance();
  }

  public static GmaRewardedAdSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GmaRewardedAdSource newInstance() {
    return new GmaRewardedAdSource();
  }

  /**
   * Single factory shared by all create() calls, built when this holder is first loaded.
   */
  private static final class InstanceHolder {
    static final GmaRewardedAdSource_Factory INSTANCE = new GmaRewardedAdSource_Factory();
  }
}
