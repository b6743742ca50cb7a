/*
 * Creates a W3WApi by fetching an address string and an OkHttpClient from their providers and
 * passing both to NetworkModule.provideW3WApi. A null result is rejected. Because it has its own
 * pair of providers, this binding can be fed a different address and client than the
 * providePublicW3WApi binding.
 */
package com.elnevia.networkmodule.dagger;

import com.elnevia.networkmodule.W3WApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideW3WApiFactory implements Factory<W3WApi> {
  private final NetworkModule module;

  private final Provider<String> apiAddressProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private NetworkModule_ProvideW3WApiFactory(NetworkModule module,
      Provider<String> apiAddressProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.apiAddressProvider = apiAddressProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public W3WApi get() {
    return provideW3WApi(module, apiAddressProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideW3WApiFactory create(NetworkModule module,
      Provider<String> apiAddressProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideW3WApiFactory(module, apiAddressProvider, okHttpClientProvider);
  }

  public static W3WApi provideW3WApi(NetworkModule module, String apiAddress, OkHttpClient client) {
    // The module is called directly, so a null module fails at this call. A null W3WApi coming
    // back from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideW3WApi(apiAddress, client));
  }
}
