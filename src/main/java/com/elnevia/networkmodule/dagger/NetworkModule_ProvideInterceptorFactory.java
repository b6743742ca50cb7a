/*
 * Dagger factory that supplies an OkHttp Interceptor by resolving a Context from its provider and
 * passing it to NetworkModule.provideInterceptor. Nothing is cached here, so each get() call asks
 * the module again. A null result from the module is turned into a NullPointerException carrying
 * the message below.
 */
package com.elnevia.networkmodule.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideInterceptorFactory
    implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideInterceptorFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    return provideInterceptor(module, contextProvider.get());
  }

  public static NetworkModule_ProvideInterceptorFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideInterceptorFactory(module, contextProvider);
  }

  public static Interceptor provideInterceptor(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideInterceptor(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
