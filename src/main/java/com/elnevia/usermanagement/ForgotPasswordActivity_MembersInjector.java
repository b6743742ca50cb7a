/*
 * Dagger members injector for ForgotPasswordActivity. injectMembers fetches an ApiInterface from
 * the provider on each call and passes it to the static injectApiInterface, which writes the
 * activity's field directly.
 */
package com.elnevia.usermanagement;

import com.elnevia.networkmodule.ApiInterface;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Dagger members injector that assigns ForgotPasswordActivity.apiInterface.
 */
public final class ForgotPasswordActivity_MembersInjector implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public ForgotPasswordActivity_MembersInjector(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(
      Provider<ApiInterface> apiInterfaceProvider) {
    return new ForgotPasswordActivity_MembersInjector(apiInterfaceProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    // provider.get() runs once per injection; whether it returns a shared instance depends on the
    // binding's scope in the component.
    injectApiInterface(instance, apiInterfaceProvider.get());
  }

  @Named("DefaultW3WApiImplementation")
  public static void injectApiInterface(ForgotPasswordActivity instance,
      ApiInterface apiInterface) {
    // A plain field write, so apiInterface must be non-private and reachable from this package.
    instance.apiInterface = apiInterface;
  }
}
