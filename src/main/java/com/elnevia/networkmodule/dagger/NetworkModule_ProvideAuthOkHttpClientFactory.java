/*
 * Supplies the OkHttpClient from module.provideAuthOkHttpClient, built around a single auth
 * interceptor that is fetched from its provider on each get() and passed through the static
 * provideAuthOkHttpClient.
 */
package com.elnevia.networkmodule.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Dagger factory for NetworkModule.provideAuthOkHttpClient. Nothing is cached here: every get() reads its
 * providers and calls the module again; the component's DoubleCheck keeps the singleton.
 */
public final class NetworkModule_ProvideAuthOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Interceptor> authInterceptorProvider;

  private NetworkModule_ProvideAuthOkHttpClientFactory(NetworkModule module, Provider<Interceptor> authInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is fetched first, so a failure in the interceptor's own binding surfaces
    // here before the module builds a client.
    return provideAuthOkHttpClient(module, authInterceptorProvider.get());
  }

  public static NetworkModule_ProvideAuthOkHttpClientFactory create(NetworkModule module, Provider<Interceptor> authInterceptorProvider) {
    return new NetworkModule_ProvideAuthOkHttpClientFactory(module, authInterceptorProvider);
  }

  /**
   * A null client from the module becomes a NullPointerException here.
   */
  public static OkHttpClient provideAuthOkHttpClient(NetworkModule module, Interceptor authInterceptor) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthOkHttpClient(authInterceptor));
  }
}
