/*
 * Dagger factory that supplies the ApiInterface: get() first resolves a W3WApi from its provider,
 * then hands it to NetworkModule.provideLatestNewsApiImplementation. No instance is cached at this
 * level, so scoping, if any, must come from the surrounding component. A null return from the
 * module method fails fast through Preconditions.checkNotNull.
 */
package com.elnevia.networkmodule.dagger;

import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.networkmodule.W3WApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideLatestNewsApiImplementationFactory
    implements Factory<ApiInterface> {
  private final NetworkModule module;

  private final Provider<W3WApi> w3WApiProvider;

  public NetworkModule_ProvideLatestNewsApiImplementationFactory(
      NetworkModule module, Provider<W3WApi> w3WApiProvider) {
    this.module = module;
    this.w3WApiProvider = w3WApiProvider;
  }

  @Override
  public ApiInterface get() {
    return provideLatestNewsApiImplementation(module, w3WApiProvider.get());
  }

  public static NetworkModule_ProvideLatestNewsApiImplementationFactory create(
      NetworkModule module, Provider<W3WApi> w3WApiProvider) {
    return new NetworkModule_ProvideLatestNewsApiImplementationFactory(module, w3WApiProvider);
  }

  public static ApiInterface provideLatestNewsApiImplementation(
      NetworkModule instance, W3WApi w3WApi) {
    return Preconditions.checkNotNull(
        instance.provideLatestNewsApiImplementation(w3WApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
