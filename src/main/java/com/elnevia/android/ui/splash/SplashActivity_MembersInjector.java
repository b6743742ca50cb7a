/*
 * Fills three fields of SplashActivity: a view-model factory, a location repository and a
 * preferences manager. create stores the providers, and each injectMembers call resolves all three
 * and writes them through the static helpers in a fixed order: factory, then repository, then
 * preferences. Nothing is resolved before injectMembers runs.
 */
package com.elnevia.android.ui.splash;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.core.data.repository.LocationRepository;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private SplashActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each get happens at injection time, so if a provider throws here, the fields assigned before
    // it stay set and the later ones are left untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static MembersInjector<SplashActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new SplashActivity_MembersInjector(viewModelFactoryProvider, locationRepositoryProvider, prefsManagerProvider);
  }

  /**
   * Being static, each helper can set one field without an injector instance, and it overwrites
   * any value the field already held.
   */
  public static void injectViewModelFactory(SplashActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocationRepository(SplashActivity instance,
      LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }

  public static void injectPrefsManager(SplashActivity instance, AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }
}
