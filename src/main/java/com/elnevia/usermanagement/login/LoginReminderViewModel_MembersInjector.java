/*
 * Fills the three dependency fields of an existing LoginReminderViewModel from providers; the
 * factory in this package reuses the static inject methods after constructing the object, while
 * injectMembers serves callers that already hold an instance.
 */
package com.elnevia.usermanagement.login;

import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.usermanagement.utils.LoginHandler;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LoginReminderViewModel_MembersInjector implements MembersInjector<LoginReminderViewModel> {
  private final Provider<LoginHandler> loginHandlerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private LoginReminderViewModel_MembersInjector(Provider<LoginHandler> loginHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.loginHandlerProvider = loginHandlerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(LoginReminderViewModel instance) {
    injectLoginHandler(instance, loginHandlerProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static MembersInjector<LoginReminderViewModel> create(
      Provider<LoginHandler> loginHandlerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new LoginReminderViewModel_MembersInjector(loginHandlerProvider, prefsManagerProvider, userManagerProvider);
  }

  /**
   * Each static setter writes the value as given, null included, with no check, and needs the
   * target field to be non-private.
   */
  public static void injectLoginHandler(LoginReminderViewModel instance,
      LoginHandler loginHandler) {
    instance.loginHandler = loginHandler;
  }

  public static void injectPrefsManager(LoginReminderViewModel instance,
      AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  public static void injectUserManager(LoginReminderViewModel instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
