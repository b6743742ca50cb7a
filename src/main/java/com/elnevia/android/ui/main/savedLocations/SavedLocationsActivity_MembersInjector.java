/*
 * Supplies a SavedLocationsActivity with a ViewModelProvider.Factory and an AppPrefsManager under
 * Dagger's MembersInjector contract. create captures both providers, and injectMembers resolves
 * them and assigns the activity's fields through the two static inject helpers.
 */
package com.elnevia.android.ui.main.savedLocations;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SavedLocationsActivity_MembersInjector implements MembersInjector<SavedLocationsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private SavedLocationsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public void injectMembers(SavedLocationsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Runs after the view model factory is set; both values are fetched from their providers
    // afresh on each injectMembers call.
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static MembersInjector<SavedLocationsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new SavedLocationsActivity_MembersInjector(viewModelFactoryProvider, prefsManagerProvider);
  }

  /**
   * The static helpers write the activity's non-private fields directly, so a caller with ready
   * values can set either field without going through a provider.
   */
  public static void injectViewModelFactory(SavedLocationsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPrefsManager(SavedLocationsActivity instance,
      AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }
}
