/*
 * Sets the viewModelFactory field on an existing ManageBlockedUsersActivity. injectMembers takes a
 * factory from the provider each time and hands it to the static injectViewModelFactory. That
 * method does the assignment and can also be called directly with a ready factory.
 */
package com.elnevia.android.ui.main.settings.blockedUsers;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageBlockedUsersActivity_MembersInjector implements MembersInjector<ManageBlockedUsersActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ManageBlockedUsersActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ManageBlockedUsersActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ManageBlockedUsersActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ManageBlockedUsersActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ManageBlockedUsersActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field write, so the field must be reachable from this package; the activity has no
    // factory from here until injection runs.
    instance.viewModelFactory = viewModelFactory;
  }
}
