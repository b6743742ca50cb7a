/*
 * Supplies the NotificationsApi that module.provideNotificationsApi builds from an API address
 * string and an OkHttpClient; get() reads both providers in that order, and the static method
 * rejects a null result.
 */
package com.elnevia.networkmodule.dagger;

import com.elnevia.networkmodule.NotificationsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for NetworkModule.provideNotificationsApi. Nothing is cached here: every get() reads its
 * providers and calls the module again; the component's DoubleCheck keeps the singleton.
 */
public final class NetworkModule_ProvideNotificationsApiFactory implements Factory<NotificationsApi> {
  private final NetworkModule module;

  /**
   * A plain Provider<String>: whatever string the component binds here is passed on as the
   * address, with no checking in this class.
   */
  private final Provider<String> apiAddressProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private NetworkModule_ProvideNotificationsApiFactory(NetworkModule module, Provider<String> apiAddressProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.apiAddressProvider = apiAddressProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public NotificationsApi get() {
    return provideNotificationsApi(module, apiAddressProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideNotificationsApiFactory create(NetworkModule module, Provider<String> apiAddressProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideNotificationsApiFactory(module, apiAddressProvider, okHttpClientProvider);
  }

  /**
   * Static, so the component can call the module with values in hand; a null NotificationsApi
   * throws NullPointerException.
   */
  public static NotificationsApi provideNotificationsApi(NetworkModule module, String apiAddress, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.provideNotificationsApi(apiAddress, okHttpClient));
  }
}
