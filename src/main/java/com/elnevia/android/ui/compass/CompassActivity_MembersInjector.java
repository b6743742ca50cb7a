/*
 * Fills the five injectable fields of a CompassActivity: the location Realm service, clipboard
 * helper, location repository, preferences manager and ViewModelProvider.Factory. injectMembers()
 * reads each provider once per call and assigns the value through a static inject method. Each of
 * those methods can also set its single field on its own. Assignment is direct, so the fields must
 * stay visible to this package.
 */
package com.elnevia.android.ui.compass;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.android.utils.ClipboardUtils;
import com.elnevia.core.data.repository.LocationRepository;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.realmmodule.LocationRealmService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CompassActivity_MembersInjector implements MembersInjector<CompassActivity> {
  private final Provider<LocationRealmService> locationRealmServiceProvider;

  private final Provider<ClipboardUtils> clipboardUtilsProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private CompassActivity_MembersInjector(
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.clipboardUtilsProvider = clipboardUtilsProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CompassActivity> create(
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CompassActivity_MembersInjector(locationRealmServiceProvider, clipboardUtilsProvider, locationRepositoryProvider, prefsManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CompassActivity instance) {
    // Fields are set in this fixed order from fresh provider reads. None of them holds a value
    // until this method runs, so the activity must not read them before injection.
    injectLocationRealmService(instance, locationRealmServiceProvider.get());
    injectClipboardUtils(instance, clipboardUtilsProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectLocationRealmService(CompassActivity instance,
      LocationRealmService locationRealmService) {
    // Stores the Realm service reference as given, with no null check.
    instance.locationRealmService = locationRealmService;
  }

  public static void injectClipboardUtils(CompassActivity instance, ClipboardUtils clipboardUtils) {
    // Stores the clipboard helper as given.
    instance.clipboardUtils = clipboardUtils;
  }

  public static void injectLocationRepository(CompassActivity instance,
      LocationRepository locationRepository) {
    // Stores the location repository as given.
    instance.locationRepository = locationRepository;
  }

  public static void injectPrefsManager(CompassActivity instance, AppPrefsManager prefsManager) {
    // Stores the preferences manager as given.
    instance.prefsManager = prefsManager;
  }

  public static void injectViewModelFactory(CompassActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Stores the factory as given; no ViewModel is created here.
    instance.viewModelFactory = viewModelFactory;
  }
}
