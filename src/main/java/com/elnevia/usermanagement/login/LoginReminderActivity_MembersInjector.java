/*
 * Supplies a LoginReminderActivity with its ViewModelProvider.Factory by reading one value from
 * the stored provider and writing it into the activity's field.
 */
package com.elnevia.usermanagement.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LoginReminderActivity_MembersInjector implements MembersInjector<LoginReminderActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private LoginReminderActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(LoginReminderActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<LoginReminderActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LoginReminderActivity_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Direct field assignment, so viewModelFactory must be visible within this package.
   */
  public static void injectViewModelFactory(LoginReminderActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
