/*
 * Builds a W3WApi from a single OkHttpClient through SettingsNetworkModule.INSTANCE.provideW3WApi.
 * Unlike the two NetworkModule W3WApi factories, it takes no address provider, only the client
 * provider. The client is resolved again on each get().
 */
package com.elnevia.networkmodule.dagger;

import com.elnevia.networkmodule.W3WApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class SettingsNetworkModule_ProvideW3WApiFactory implements Factory<W3WApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private SettingsNetworkModule_ProvideW3WApiFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public W3WApi get() {
    return provideW3WApi(okHttpClientProvider.get());
  }

  public static SettingsNetworkModule_ProvideW3WApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new SettingsNetworkModule_ProvideW3WApiFactory(okHttpClientProvider);
  }

  public static W3WApi provideW3WApi(OkHttpClient client) {
    // Throws a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(
        SettingsNetworkModule.INSTANCE.provideW3WApi(client));
  }
}
