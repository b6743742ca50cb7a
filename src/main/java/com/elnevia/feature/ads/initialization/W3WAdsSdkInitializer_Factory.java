/*
 * Builds W3WAdsSdkInitializer objects on demand from two injected suppliers, a Context and an
 * EndpointResolver. The static create method wraps the suppliers in a factory. Each later get call
 * pulls one value from each supplier and hands both to newInstance, which calls the constructor
 * directly.
 */
package com.elnevia.feature.ads.initialization;

import android.content.Context;

import com.elnevia.feature.ads.config.EndpointResolver;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class W3WAdsSdkInitializer_Factory implements Factory<W3WAdsSdkInitializer> {
  private final Provider<Context> contextProvider;

  private final Provider<EndpointResolver> endpointResolverProvider;

  private W3WAdsSdkInitializer_Factory(Provider<Context> contextProvider,
      Provider<EndpointResolver> endpointResolverProvider) {
    this.contextProvider = contextProvider;
    this.endpointResolverProvider = endpointResolverProvider;
  }

  @Override
  public W3WAdsSdkInitializer get() {
    // Context is requested before EndpointResolver because Java evaluates arguments left to right,
    // and each call yields a new initializer.
    return newInstance(contextProvider.get(), endpointResolverProvider.get());
  }

  public static W3WAdsSdkInitializer_Factory create(Provider<Context> contextProvider,
      Provider<EndpointResolver> endpointResolverProvider) {
    return new W3WAdsSdkInitializer_Factory(contextProvider, endpointResolverProvider);
  }

  public static W3WAdsSdkInitializer newInstance(Context context,
      EndpointResolver endpointResolver) {
    return new W3WAdsSdkInitializer(context, endpointResolver);
  }
}
