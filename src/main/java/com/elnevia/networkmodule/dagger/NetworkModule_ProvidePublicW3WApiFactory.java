/*
 * Produces a W3WApi from an API address string and an OkHttpClient by delegating construction to
 * NetworkModule.providePublicW3WApi. It is wired the same way as
 * NetworkModule_ProvideW3WApiFactory and differs only in the module method it calls. The factory
 * holds just the module and the two providers, and it resolves both providers again on each get().
 */
package com.elnevia.networkmodule.dagger;

import com.elnevia.networkmodule.W3WApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidePublicW3WApiFactory implements Factory<W3WApi> {
  private final NetworkModule module;

  private final Provider<String> apiAddressProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private NetworkModule_ProvidePublicW3WApiFactory(NetworkModule module,
      Provider<String> apiAddressProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.apiAddressProvider = apiAddressProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public W3WApi get() {
    // Java evaluates arguments left to right, so apiAddressProvider is always queried before
    // okHttpClientProvider.
    return providePublicW3WApi(module, apiAddressProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvidePublicW3WApiFactory create(NetworkModule module,
      Provider<String> apiAddressProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvidePublicW3WApiFactory(module, apiAddressProvider, okHttpClientProvider);
  }

  public static W3WApi providePublicW3WApi(NetworkModule module, String apiAddress,
      OkHttpClient client) {
    // A null W3WApi returned by the module for the given address and client raises a
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.providePublicW3WApi(apiAddress, client));
  }
}
