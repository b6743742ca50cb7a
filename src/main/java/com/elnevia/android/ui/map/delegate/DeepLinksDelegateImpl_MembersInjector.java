/*
 * Sets the single API-interface field of a DeepLinksDelegateImpl. The create method keeps a
 * provider, and injectMembers takes one value from it and assigns it through
 * injectPublicApiInterface, which the delegate's factory also calls directly after construction.
 */
package com.elnevia.android.ui.map.delegate;

import com.elnevia.networkmodule.ApiInterface;

import dagger.MembersInjector;
import dagger.internal.Provider;

import javax.inject.Named;

public final class DeepLinksDelegateImpl_MembersInjector implements MembersInjector<DeepLinksDelegateImpl> {
  private final Provider<ApiInterface> publicApiInterfaceProvider;

  private DeepLinksDelegateImpl_MembersInjector(
      Provider<ApiInterface> publicApiInterfaceProvider) {
    this.publicApiInterfaceProvider = publicApiInterfaceProvider;
  }

  public static MembersInjector<DeepLinksDelegateImpl> create(
      Provider<ApiInterface> publicApiInterfaceProvider) {
    return new DeepLinksDelegateImpl_MembersInjector(publicApiInterfaceProvider);
  }

  @Override
  public void injectMembers(DeepLinksDelegateImpl instance) {
    injectPublicApiInterface(instance, publicApiInterfaceProvider.get());
  }

  /**
   * The qualifier selects which ApiInterface binding fills this field. The graph supplies the
   * binding registered under that name, not an unqualified ApiInterface.
   */
  @Named("PublicW3WApiEndpoint")
  public static void injectPublicApiInterface(DeepLinksDelegateImpl instance,
      ApiInterface publicApiInterface) {
    instance.publicApiInterface = publicApiInterface;
  }
}
