/*
 * Produces NetworkMobileCountryProvider objects. create stores a Context supplier, and each get
 * call reads one Context and passes it through newInstance to the constructor, which yields a new
 * provider per call.
 */
package com.elnevia.feature.ads.policy;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkMobileCountryProvider_Factory implements Factory<NetworkMobileCountryProvider> {
  private final Provider<Context> contextProvider;

  private NetworkMobileCountryProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkMobileCountryProvider get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkMobileCountryProvider_Factory create(Provider<Context> contextProvider) {
    return new NetworkMobileCountryProvider_Factory(contextProvider);
  }

  /**
   * Static entry point for callers that already hold a Context.
   */
  public static NetworkMobileCountryProvider newInstance(Context context) {
    return new NetworkMobileCountryProvider(context);
  }
}
