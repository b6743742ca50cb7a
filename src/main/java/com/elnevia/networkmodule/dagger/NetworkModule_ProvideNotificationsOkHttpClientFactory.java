/*
 * Supplies the notifications OkHttpClient from module.provideNotificationsOkHttpClient, which
 * receives two interceptors: the w3w one and the notifications one, each read from its own
 * provider on every get(). The static method null-checks the client before returning it.
 */
package com.elnevia.networkmodule.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Dagger factory for NetworkModule.provideNotificationsOkHttpClient. Nothing is cached here: every get() reads its
 * providers and calls the module again; the component's DoubleCheck keeps the singleton.
 */
public final class NetworkModule_ProvideNotificationsOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Both fields have the type Provider<Interceptor>, and only position tells them apart: here w3w
   * comes first and notifications second, the reverse of the default client factory's api-then-w3w
   * order.
   */
  private final Provider<Interceptor> w3wInterceptorProvider;

  private final Provider<Interceptor> notificationsInterceptorProvider;

  private NetworkModule_ProvideNotificationsOkHttpClientFactory(NetworkModule module, Provider<Interceptor> w3wInterceptorProvider, Provider<Interceptor> notificationsInterceptorProvider) {
    this.module = module;
    this.w3wInterceptorProvider = w3wInterceptorProvider;
    this.notificationsInterceptorProvider = notificationsInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideNotificationsOkHttpClient(module, w3wInterceptorProvider.get(), notificationsInterceptorProvider.get());
  }

  public static NetworkModule_ProvideNotificationsOkHttpClientFactory create(NetworkModule module, Provider<Interceptor> w3wInterceptorProvider, Provider<Interceptor> notificationsInterceptorProvider) {
    return new NetworkModule_ProvideNotificationsOkHttpClientFactory(module, w3wInterceptorProvider, notificationsInterceptorProvider);
  }

  /**
   * Arguments go to the module in the same w3w-then-notifications order; swapping them would still
   * compile.
   */
  public static OkHttpClient provideNotificationsOkHttpClient(NetworkModule module, Interceptor w3wInterceptor, Interceptor notificationsInterceptor) {
    return Preconditions.checkNotNullFromProvides(module.provideNotificationsOkHttpClient(w3wInterceptor, notificationsInterceptor));
  }
}
