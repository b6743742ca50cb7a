/*
 * Assembles an OkHttpClient from two Interceptors, one from apiInterceptorProvider and one from
 * w3wInterceptorProvider, through SettingsNetworkModule.INSTANCE.provideDefaultOkHttpClient. Both
 * providers have the same type, Provider<Interceptor>, so only their position tells them apart.
 * Swapping the arguments in create or in the constructor would still compile but would give each
 * interceptor to the wrong parameter.
 */
package com.elnevia.networkmodule.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class SettingsNetworkModule_ProvideDefaultOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Interceptor> apiInterceptorProvider;

  private final Provider<Interceptor> w3wInterceptorProvider;

  private SettingsNetworkModule_ProvideDefaultOkHttpClientFactory(
      Provider<Interceptor> apiInterceptorProvider, Provider<Interceptor> w3wInterceptorProvider) {
    this.apiInterceptorProvider = apiInterceptorProvider;
    this.w3wInterceptorProvider = w3wInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so on every call the API interceptor is obtained
    // before the one from w3wInterceptorProvider.
    return provideDefaultOkHttpClient(apiInterceptorProvider.get(), w3wInterceptorProvider.get());
  }

  public static SettingsNetworkModule_ProvideDefaultOkHttpClientFactory create(
      Provider<Interceptor> apiInterceptorProvider, Provider<Interceptor> w3wInterceptorProvider) {
    return new SettingsNetworkModule_ProvideDefaultOkHttpClientFactory(apiInterceptorProvider, w3wInterceptorProvider);
  }

  public static OkHttpClient provideDefaultOkHttpClient(Interceptor apiInterceptor,
      Interceptor w3wInterceptor) {
    // A null client returned by the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        SettingsNetworkModule.INSTANCE.provideDefaultOkHttpClient(apiInterceptor, w3wInterceptor));
  }
}
