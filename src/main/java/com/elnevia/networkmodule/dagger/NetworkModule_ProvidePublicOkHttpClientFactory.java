/*
 * Builds an OkHttpClient by passing the Interceptor from w3wInterceptorProvider to
 * NetworkModule.providePublicOkHttpClient. get() resolves the interceptor again on every call. The
 * static providePublicOkHttpClient lets a caller that already holds an Interceptor skip the
 * provider, and it applies the same null check.
 */
package com.elnevia.networkmodule.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidePublicOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Interceptor> w3wInterceptorProvider;

  private NetworkModule_ProvidePublicOkHttpClientFactory(NetworkModule module,
      Provider<Interceptor> w3wInterceptorProvider) {
    this.module = module;
    this.w3wInterceptorProvider = w3wInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return providePublicOkHttpClient(module, w3wInterceptorProvider.get());
  }

  public static NetworkModule_ProvidePublicOkHttpClientFactory create(NetworkModule module,
      Provider<Interceptor> w3wInterceptorProvider) {
    return new NetworkModule_ProvidePublicOkHttpClientFactory(module, w3wInterceptorProvider);
  }

  public static OkHttpClient providePublicOkHttpClient(NetworkModule module, Interceptor interceptor) {
    // If the module returns null, this throws a NullPointerException here rather than handing a
    // null client to the code that would use it.
    return Preconditions.checkNotNullFromProvides(module.providePublicOkHttpClient(interceptor));
  }
}
