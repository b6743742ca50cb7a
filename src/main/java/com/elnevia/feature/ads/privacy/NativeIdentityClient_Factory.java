/*
 * Produces NativeIdentityClient objects from four suppliers: a Context, a CoroutineScope, a
 * CoroutineDispatcher passed as ioDispatcher and an EndpointResolver. create stores the suppliers
 * without reading them. Each get call reads all four in constructor order and forwards them
 * through newInstance, which builds a new client.
 */
package com.elnevia.feature.ads.privacy;

import android.content.Context;

import com.elnevia.feature.ads.config.EndpointResolver;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class NativeIdentityClient_Factory implements Factory<NativeIdentityClient> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Kept separate from scopeProvider because the constructor takes the scope and the dispatcher as
   * separate arguments, and this supplier fills the ioDispatcher parameter.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<EndpointResolver> endpointsProvider;

  private NativeIdentityClient_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<EndpointResolver> endpointsProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.endpointsProvider = endpointsProvider;
  }

  @Override
  public NativeIdentityClient get() {
    // Read order is context, scope, dispatcher, endpoints. If one supplier fails, the later ones
    // are not read.
    return newInstance(contextProvider.get(), scopeProvider.get(), ioDispatcherProvider.get(), endpointsProvider.get());
  }

  public static NativeIdentityClient_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<EndpointResolver> endpointsProvider) {
    return new NativeIdentityClient_Factory(contextProvider, scopeProvider, ioDispatcherProvider, endpointsProvider);
  }

  public static NativeIdentityClient newInstance(Context context, CoroutineScope scope,
      CoroutineDispatcher ioDispatcher, EndpointResolver endpoints) {
    return new NativeIdentityClient(context, scope, ioDispatcher, endpoints);
  }
}
