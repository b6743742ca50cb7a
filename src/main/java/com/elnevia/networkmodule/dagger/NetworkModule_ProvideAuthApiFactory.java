/*
 * Builds the NotificationsApi returned by module.provideAuthApi from two inputs, an API address
 * string and an OkHttpClient, each read from its own provider on every get(). Which client arrives
 * depends on the component's binding for okHttpClientProvider, not on this class.
 */
package com.elnevia.networkmodule.dagger;

import com.elnevia.networkmodule.NotificationsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for NetworkModule.provideAuthApi. Nothing is cached here: every get() reads its
 * providers and calls the module again; the component's DoubleCheck keeps the singleton.
 */
public final class NetworkModule_ProvideAuthApiFactory implements Factory<NotificationsApi> {
  private final NetworkModule module;

  private final Provider<String> apiAddressProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private NetworkModule_ProvideAuthApiFactory(NetworkModule module, Provider<String> apiAddressProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.apiAddressProvider = apiAddressProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public NotificationsApi get() {
    // The address is read before the client, and both reads happen before the module runs, so a
    // failing provider stops the call before any API object is built.
    return provideAuthApi(module, apiAddressProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideAuthApiFactory create(NetworkModule module, Provider<String> apiAddressProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideAuthApiFactory(module, apiAddressProvider, okHttpClientProvider);
  }

  public static NotificationsApi provideAuthApi(NetworkModule module, String apiAddress, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthApi(apiAddress, okHttpClient));
  }
}
