/*
 * Supplies the default OkHttpClient by handing two interceptors, the API one and the w3w one, to
 * module.provideDefaultOkHttpClient; get() reads both providers, and the static method null-checks
 * the client.
 */
package com.elnevia.networkmodule.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Dagger factory for NetworkModule.provideDefaultOkHttpClient. Nothing is cached here: every get() reads its
 * providers and calls the module again; the component's DoubleCheck keeps the singleton.
 */
public final class NetworkModule_ProvideDefaultOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Both interceptor providers have the type Provider<Interceptor>, so only argument position
   * tells them apart; create and the constructor keep the order api first, then w3w.
   */
  private final Provider<Interceptor> apiInterceptorProvider;

  private final Provider<Interceptor> w3wInterceptorProvider;

  private NetworkModule_ProvideDefaultOkHttpClientFactory(NetworkModule module, Provider<Interceptor> apiInterceptorProvider, Provider<Interceptor> w3wInterceptorProvider) {
    this.module = module;
    this.apiInterceptorProvider = apiInterceptorProvider;
    this.w3wInterceptorProvider = w3wInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideDefaultOkHttpClient(module, apiInterceptorProvider.get(), w3wInterceptorProvider.get());
  }

  public static NetworkModule_ProvideDefaultOkHttpClientFactory create(NetworkModule module, Provider<Interceptor> apiInterceptorProvider, Provider<Interceptor> w3wInterceptorProvider) {
    return new NetworkModule_ProvideDefaultOkHttpClientFactory(module, apiInterceptorProvider, w3wInterceptorProvider);
  }

  /**
   * Argument order must match the module method, apiInterceptor first and w3wInterceptor second;
   * swapping them would still compile.
   */
  public static OkHttpClient provideDefaultOkHttpClient(NetworkModule module, Interceptor apiInterceptor, Interceptor w3wInterceptor) {
    return Preconditions.checkNotNullFromProvides(module.provideDefaultOkHttpClient(apiInterceptor, w3wInterceptor));
  }
}
