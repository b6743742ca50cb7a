/*
 * Gives a SignUpActivity its ViewModelProvider.Factory and AppPrefsManager by reading each stored
 * provider once per injection and writing the values into the activity's fields.
 */
package com.elnevia.usermanagement.signup;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private SignUpActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static MembersInjector<SignUpActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new SignUpActivity_MembersInjector(viewModelFactoryProvider, prefsManagerProvider);
  }

  public static void injectViewModelFactory(SignUpActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Plain assignment with no null check; prefsManager must be accessible from this package.
   */
  public static void injectPrefsManager(SignUpActivity instance, AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }
}
