/*
 * Supplies AndroidMobileDeviceClassProvider instances from a Context supplier. create stores the
 * supplier, and each get call reads a Context from it and passes it through newInstance to the
 * constructor, so each get produces a separate object.
 */
package com.elnevia.feature.ads.policy;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidMobileDeviceClassProvider_Factory implements Factory<AndroidMobileDeviceClassProvider> {
  private final Provider<Context> contextProvider;

  /**
   * Private, so create is the only way to obtain a factory.
   */
  private AndroidMobileDeviceClassProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidMobileDeviceClassProvider get() {
    return newInstance(contextProvider.get());
  }

  public static AndroidMobileDeviceClassProvider_Factory create(Provider<Context> contextProvider) {
    return new AndroidMobileDeviceClassProvider_Factory(contextProvider);
  }

  public static AndroidMobileDeviceClassProvider newInstance(Context context) {
    return new AndroidMobileDeviceClassProvider(context);
  }
}
