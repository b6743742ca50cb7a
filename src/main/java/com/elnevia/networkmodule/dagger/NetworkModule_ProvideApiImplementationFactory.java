/*
 * Turns a W3WApi into the ApiInterface the app calls: get() asks its provider for the W3WApi, then
 * the static provideApiImplementation passes it to the module and checks the result.
 */
package com.elnevia.networkmodule.dagger;

import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.networkmodule.W3WApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger factory for NetworkModule.provideApiImplementation. Nothing is cached here: every get() reads its
 * providers and calls the module again; the component's DoubleCheck keeps the singleton.
 */
public final class NetworkModule_ProvideApiImplementationFactory implements Factory<ApiInterface> {
  private final NetworkModule module;

  private final Provider<W3WApi> w3WApiProvider;

  private NetworkModule_ProvideApiImplementationFactory(NetworkModule module, Provider<W3WApi> w3WApiProvider) {
    this.module = module;
    this.w3WApiProvider = w3WApiProvider;
  }

  @Override
  public ApiInterface get() {
    return provideApiImplementation(module, w3WApiProvider.get());
  }

  public static NetworkModule_ProvideApiImplementationFactory create(NetworkModule module, Provider<W3WApi> w3WApiProvider) {
    return new NetworkModule_ProvideApiImplementationFactory(module, w3WApiProvider);
  }

  /**
   * Static, so component code can call the module directly with a W3WApi in hand; a null from the
   * module throws NullPointerException here instead of entering the graph.
   */
  public static ApiInterface provideApiImplementation(NetworkModule module, W3WApi w3WApi) {
    return Preconditions.checkNotNullFromProvides(module.provideApiImplementation(w3WApi));
  }
}
