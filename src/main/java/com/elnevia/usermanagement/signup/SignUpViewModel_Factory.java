/*
 * Creates SignUpViewModel objects with both injection styles: the AppPrefsManager goes through the
 * constructor, while the LoginHandler and the ApiInterface are assigned to fields afterwards
 * through SignUpViewModel_MembersInjector.
 */
package com.elnevia.usermanagement.signup;

import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.usermanagement.utils.LoginHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<LoginHandler> loginHandlerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private SignUpViewModel_Factory(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LoginHandler> loginHandlerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.loginHandlerProvider = loginHandlerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public SignUpViewModel get() {
    SignUpViewModel instance = newInstance(prefsManagerProvider.get());
    SignUpViewModel_MembersInjector.injectLoginHandler(instance, loginHandlerProvider.get());
    SignUpViewModel_MembersInjector.injectApiInterface(instance, apiInterfaceProvider.get());
    return instance;
  }

  public static SignUpViewModel_Factory create(
      Provider<AppPrefsManager> prefsManagerProvider, Provider<LoginHandler> loginHandlerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new SignUpViewModel_Factory(prefsManagerProvider, loginHandlerProvider, apiInterfaceProvider);
  }

  /**
   * Builds without field injection, so a caller using it directly must still set loginHandler and
   * apiInterface.
   */
  public static SignUpViewModel newInstance(AppPrefsManager prefsManager) {
    return new SignUpViewModel(prefsManager);
  }
}
