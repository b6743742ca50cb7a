/*
 * Assigns the LoginHandler and ApiInterface fields of an already constructed SignUpViewModel; the
 * AppPrefsManager is absent here because the factory passes it to the constructor.
 */
package com.elnevia.usermanagement.signup;

import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.usermanagement.utils.LoginHandler;

import dagger.MembersInjector;
import dagger.internal.Provider;

import javax.inject.Named;

public final class SignUpViewModel_MembersInjector implements MembersInjector<SignUpViewModel> {
  private final Provider<LoginHandler> loginHandlerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private SignUpViewModel_MembersInjector(Provider<LoginHandler> loginHandlerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.loginHandlerProvider = loginHandlerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public void injectMembers(SignUpViewModel instance) {
    injectLoginHandler(instance, loginHandlerProvider.get());
    injectApiInterface(instance, apiInterfaceProvider.get());
  }

  public static MembersInjector<SignUpViewModel> create(
      Provider<LoginHandler> loginHandlerProvider, Provider<ApiInterface> apiInterfaceProvider) {
    return new SignUpViewModel_MembersInjector(loginHandlerProvider, apiInterfaceProvider);
  }

  public static void injectLoginHandler(SignUpViewModel instance, LoginHandler loginHandler) {
    instance.loginHandler = loginHandler;
  }

  @Named(value = "DefaultW3WApiImplementation")
  public static void injectApiInterface(SignUpViewModel instance, ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }
}
