/*
 * Wraps a W3WApi into an ApiInterface through
 * SettingsNetworkModule.INSTANCE.provideApiImplementation. get() resolves the W3WApi from its
 * provider on each call and passes it straight on. The static provideApiImplementation does the
 * same for a caller that already holds a W3WApi.
 */
package com.elnevia.networkmodule.dagger;

import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.networkmodule.W3WApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsNetworkModule_ProvideApiImplementationFactory implements Factory<ApiInterface> {
  private final Provider<W3WApi> w3WApiProvider;

  private SettingsNetworkModule_ProvideApiImplementationFactory(Provider<W3WApi> w3WApiProvider) {
    this.w3WApiProvider = w3WApiProvider;
  }

  @Override
  public ApiInterface get() {
    return provideApiImplementation(w3WApiProvider.get());
  }

  public static SettingsNetworkModule_ProvideApiImplementationFactory create(
      Provider<W3WApi> w3WApiProvider) {
    return new SettingsNetworkModule_ProvideApiImplementationFactory(w3WApiProvider);
  }

  public static ApiInterface provideApiImplementation(W3WApi api) {
    // A null ApiInterface from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        SettingsNetworkModule.INSTANCE.provideApiImplementation(api));
  }
}
