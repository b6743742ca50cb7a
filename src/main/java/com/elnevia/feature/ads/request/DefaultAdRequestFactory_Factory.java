/*
 * Dagger factory that builds a DefaultAdRequestFactory from a Context provider, resolving the
 * Context on each get and passing it to the constructor through newInstance.
 */
package com.elnevia.feature.ads.request;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultAdRequestFactory_Factory implements Factory<DefaultAdRequestFactory> {
  private final Provider<Context> contextProvider;

  private DefaultAdRequestFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultAdRequestFactory get() {
    // No instance is kept; each call builds a new request factory.
    return newInstance(contextProvider.get());
  }

  public static DefaultAdRequestFactory_Factory create(Provider<Context> contextProvider) {
    return new DefaultAdRequestFactory_Factory(contextProvider);
  }

  public static DefaultAdRequestFactory newInstance(Context context) {
    return new DefaultAdRequestFactory(context);
  }
}
