/*
 * Fills the loginHandler field of a LoginActivity. injectMembers asks the provider for a value on
 * every call and passes it to the static injectLoginHandler, which does the assignment.
 */
package com.elnevia.usermanagement;

import com.elnevia.usermanagement.login.LoginHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginHandler> loginHandlerProvider;

  public LoginActivity_MembersInjector(Provider<LoginHandler> loginHandlerProvider) {
    this.loginHandlerProvider = loginHandlerProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginHandler> loginHandlerProvider) {
    return new LoginActivity_MembersInjector(loginHandlerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectLoginHandler(instance, loginHandlerProvider.get());
  }

  public static void injectLoginHandler(LoginActivity instance, LoginHandler loginHandler) {
    // Assigns the field directly, so loginHandler must be visible from this package; null is
    // stored as given.
    instance.loginHandler = loginHandler;
  }
}
