/*
 * Fills the loginHandler field of a LoginReminderActivity. injectMembers requests a value from the
 * provider on each call and hands it to the static injectLoginHandler, which performs the
 * assignment.
 */
package com.elnevia.usermanagement;

import com.elnevia.usermanagement.login.LoginHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginReminderActivity_MembersInjector implements MembersInjector<LoginReminderActivity> {
  private final Provider<LoginHandler> loginHandlerProvider;

  public LoginReminderActivity_MembersInjector(Provider<LoginHandler> loginHandlerProvider) {
    this.loginHandlerProvider = loginHandlerProvider;
  }

  public static MembersInjector<LoginReminderActivity> create(
      Provider<LoginHandler> loginHandlerProvider) {
    return new LoginReminderActivity_MembersInjector(loginHandlerProvider);
  }

  @Override
  public void injectMembers(LoginReminderActivity instance) {
    injectLoginHandler(instance, loginHandlerProvider.get());
  }

  public static void injectLoginHandler(LoginReminderActivity instance,
      LoginHandler loginHandler) {
    // Assigns the field directly, so loginHandler must be visible from this package; a null
    // handler is stored without any check.
    instance.loginHandler = loginHandler;
  }
}
