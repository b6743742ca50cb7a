/*
 * Wires a LoginActivity's two dependency fields, a LoginHandler and an AppPrefsManager, by pulling
 * one value from each stored provider and assigning it straight into the activity.
 */
package com.elnevia.usermanagement.login;

import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.usermanagement.utils.LoginHandler;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginHandler> loginHandlerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private LoginActivity_MembersInjector(Provider<LoginHandler> loginHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.loginHandlerProvider = loginHandlerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectLoginHandler(instance, loginHandlerProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginHandler> loginHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new LoginActivity_MembersInjector(loginHandlerProvider, prefsManagerProvider);
  }

  /**
   * Assigns the field directly, so LoginActivity.loginHandler cannot be private; the static form
   * lets a caller inject a value it already holds, with no provider.
   */
  public static void injectLoginHandler(LoginActivity instance, LoginHandler loginHandler) {
    instance.loginHandler = loginHandler;
  }

  public static void injectPrefsManager(LoginActivity instance, AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }
}
