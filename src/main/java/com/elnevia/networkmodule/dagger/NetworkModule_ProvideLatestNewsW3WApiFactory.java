/*
 * Dagger factory that builds the W3WApi from two inputs: the API address string and an
 * OkHttpClient, each resolved from its own provider on every get() call. Both are then passed to
 * NetworkModule.provideLatestNewsW3WApi. This factory holds no cached result. A null return raises
 * a NullPointerException instead of reaching consumers such as the ApiInterface factory, which
 * depends on this W3WApi.
 */
package com.elnevia.networkmodule.dagger;

import com.elnevia.networkmodule.W3WApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideLatestNewsW3WApiFactory
    implements Factory<W3WApi> {
  private final NetworkModule module;

  private final Provider<String> apiAddressProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideLatestNewsW3WApiFactory(
      NetworkModule module,
      Provider<String> apiAddressProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.apiAddressProvider = apiAddressProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public W3WApi get() {
    // The address provider is resolved before the client provider, and both are resolved before
    // the module method runs.
    return provideLatestNewsW3WApi(module, apiAddressProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideLatestNewsW3WApiFactory create(
      NetworkModule module,
      Provider<String> apiAddressProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideLatestNewsW3WApiFactory(
        module, apiAddressProvider, okHttpClientProvider);
  }

  public static W3WApi provideLatestNewsW3WApi(
      NetworkModule instance, String apiAddress, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideLatestNewsW3WApi(apiAddress, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
