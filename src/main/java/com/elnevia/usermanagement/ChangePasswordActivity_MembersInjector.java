/*
 * Dagger injector that fills ChangePasswordActivity's apiInterface field from a provider when the
 * activity is injected.
 */
package com.elnevia.usermanagement;

import com.elnevia.networkmodule.ApiInterface;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public ChangePasswordActivity_MembersInjector(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<ApiInterface> apiInterfaceProvider) {
    return new ChangePasswordActivity_MembersInjector(apiInterfaceProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    // get() is called on every injection, so the provider's scope decides whether activities share
    // one ApiInterface.
    injectApiInterface(instance, apiInterfaceProvider.get());
  }

  /**
   * The qualifier records which named ApiInterface binding this field requires.
   */
  @Named("DefaultW3WApiImplementation")
  public static void injectApiInterface(ChangePasswordActivity instance,
      ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }
}
