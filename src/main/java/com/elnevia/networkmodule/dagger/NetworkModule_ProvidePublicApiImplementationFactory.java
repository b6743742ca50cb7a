/*
 * Supplies an ApiInterface by taking a W3WApi from its provider and passing it to
 * NetworkModule.providePublicApiImplementation. get() looks the W3WApi up again on every call and
 * keeps no instance itself, so whether the same object comes back depends on how the injected
 * provider is scoped. The constructor is private, so instances come only from create.
 */
package com.elnevia.networkmodule.dagger;

import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.networkmodule.W3WApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidePublicApiImplementationFactory implements Factory<ApiInterface> {
  private final NetworkModule module;

  private final Provider<W3WApi> w3WApiProvider;

  private NetworkModule_ProvidePublicApiImplementationFactory(NetworkModule module,
      Provider<W3WApi> w3WApiProvider) {
    this.module = module;
    this.w3WApiProvider = w3WApiProvider;
  }

  @Override
  public ApiInterface get() {
    return providePublicApiImplementation(module, w3WApiProvider.get());
  }

  public static NetworkModule_ProvidePublicApiImplementationFactory create(NetworkModule module,
      Provider<W3WApi> w3WApiProvider) {
    return new NetworkModule_ProvidePublicApiImplementationFactory(module, w3WApiProvider);
  }

  public static ApiInterface providePublicApiImplementation(NetworkModule module, W3WApi api) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no caller ever receives a null ApiInterface.
    return Preconditions.checkNotNullFromProvides(module.providePublicApiImplementation(api));
  }
}
