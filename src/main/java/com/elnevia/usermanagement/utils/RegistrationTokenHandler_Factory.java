/*
 * Builds RegistrationTokenHandler objects by constructor injection from a UserManager, an
 * AppPrefsManager and an ApiInterface, each read from its provider when get() runs.
 */
package com.elnevia.usermanagement.utils;

import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegistrationTokenHandler_Factory implements Factory<RegistrationTokenHandler> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private RegistrationTokenHandler_Factory(Provider<UserManager> userManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public RegistrationTokenHandler get() {
    // Arguments are evaluated left to right, so the user manager provider is read first; each call
    // returns a new handler because newInstance always constructs one.
    return newInstance(userManagerProvider.get(), prefsManagerProvider.get(), apiInterfaceProvider.get());
  }

  public static RegistrationTokenHandler_Factory create(
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new RegistrationTokenHandler_Factory(userManagerProvider, prefsManagerProvider, apiInterfaceProvider);
  }

  /**
   * Direct construction for callers that already hold the three values, with no provider involved.
   */
  public static RegistrationTokenHandler newInstance(UserManager userManager,
      AppPrefsManager prefsManager, ApiInterface apiInterface) {
    return new RegistrationTokenHandler(userManager, prefsManager, apiInterface);
  }
}
