/*
 * Builds LoginReminderViewModel objects: each get() creates one through its no-argument
 * constructor and then fills three fields, the login handler, the prefs manager and the user
 * manager, through the static helpers of LoginReminderViewModel_MembersInjector.
 */
package com.elnevia.usermanagement.login;

import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.usermanagement.utils.LoginHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginReminderViewModel_Factory implements Factory<LoginReminderViewModel> {
  private final Provider<LoginHandler> loginHandlerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private LoginReminderViewModel_Factory(Provider<LoginHandler> loginHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.loginHandlerProvider = loginHandlerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public LoginReminderViewModel get() {
    LoginReminderViewModel instance = newInstance();
    LoginReminderViewModel_MembersInjector.injectLoginHandler(instance, loginHandlerProvider.get());
    LoginReminderViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    LoginReminderViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    return instance;
  }

  public static LoginReminderViewModel_Factory create(
      Provider<LoginHandler> loginHandlerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new LoginReminderViewModel_Factory(loginHandlerProvider, prefsManagerProvider, userManagerProvider);
  }

  /**
   * Lets a caller construct without any provider, but the result still needs its three fields
   * injected.
   */
  public static LoginReminderViewModel newInstance() {
    return new LoginReminderViewModel();
  }
}
