/*
 * Supplies TopBannerDelegateImpl objects, which take no dependencies; every get() builds a new
 * delegate through newInstance.
 */
package com.elnevia.android.ui.main.banners;

import dagger.internal.Factory;

public final class TopBannerDelegateImpl_Factory implements Factory<TopBannerDelegateImpl> {
  @Override
  public TopBannerDelegateImpl get() {
    return newInstance();
  }

  public static TopBannerDelegateImpl_Factory create() {
    // The factory keeps no state, so every caller gets the same shared instance, built the first
    // time InstanceHolder is touched.
    return InstanceHolder.INSTANCE;
  }

  public static TopBannerDelegateImpl newInstance() {
    return new TopBannerDelegateImpl();
  }

  private static final class InstanceHolder {
    private static final TopBannerDelegateImpl_Factory INSTANCE = new TopBannerDelegateImpl_Factory();
  }
}
