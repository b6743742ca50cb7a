/*
 * Produces AdsQaControlComponent objects from an Android Context, the EndpointResolver and a
 * CoroutineScope. create() stores the three providers. get() queries each one at call time and
 * hands the results to newInstance, which is the only caller of the component constructor.
 */
package com.elnevia.feature.ads.debug;

import android.content.Context;

import com.elnevia.feature.ads.config.EndpointResolver;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AdsQaControlComponent_Factory implements Factory<AdsQaControlComponent> {
  private final Provider<Context> contextProvider;

  private final Provider<EndpointResolver> resolverProvider;

  /**
   * Resolved on each get(), like the other two providers; this factory keeps no scope of its own.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private AdsQaControlComponent_Factory(Provider<Context> contextProvider,
      Provider<EndpointResolver> resolverProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.contextProvider = contextProvider;
    this.resolverProvider = resolverProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public AdsQaControlComponent get() {
    return newInstance(contextProvider.get(), resolverProvider.get(), applicationScopeProvider.get());
  }

  public static AdsQaControlComponent_Factory create(Provider<Context> contextProvider,
      Provider<EndpointResolver> resolverProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new AdsQaControlComponent_Factory(contextProvider, resolverProvider, applicationScopeProvider);
  }

  /**
   * Lets callers that already hold the context, resolver and scope build a component without going
   * through providers.
   */
  public static AdsQaControlComponent newInstance(Context context, EndpointResolver resolver,
      CoroutineScope applicationScope) {
    return new AdsQaControlComponent(context, resolver, applicationScope);
  }
}
