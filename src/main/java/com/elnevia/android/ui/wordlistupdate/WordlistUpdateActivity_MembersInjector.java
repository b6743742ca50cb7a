/*
 * Fills four fields of a WordlistUpdateActivity: the defaults provider, the view model factory,
 * the location repository and the preferences manager. The injector holds one provider per field.
 * injectMembers resolves each provider in turn and passes the value to a matching static setter
 * that assigns the field. Values are read from the providers at injection time, so the activity
 * receives whatever they yield at that moment.
 */
package com.elnevia.android.ui.wordlistupdate;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.core.data.repository.LocationRepository;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WordlistUpdateActivity_MembersInjector implements MembersInjector<WordlistUpdateActivity> {
  private final Provider<DefaultsProvider> defaultsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * The constructor is private; the public entry point is create, which takes the providers in the
   * same order as the fields.
   */
  private WordlistUpdateActivity_MembersInjector(Provider<DefaultsProvider> defaultsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.defaultsProvider = defaultsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<WordlistUpdateActivity> create(
      Provider<DefaultsProvider> defaultsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new WordlistUpdateActivity_MembersInjector(defaultsProvider, viewModelFactoryProvider, locationRepositoryProvider, prefsManagerProvider);
  }

  @Override
  public void injectMembers(WordlistUpdateActivity instance) {
    // The order differs from the fragment injector's: here the view model factory is written
    // second and preferences last. The setters are independent, so the order matters only if a
    // provider has side effects.
    injectDefaultsProvider(instance, defaultsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static void injectDefaultsProvider(WordlistUpdateActivity instance,
      DefaultsProvider defaultsProvider) {
    instance.defaultsProvider = defaultsProvider;
  }

  public static void injectViewModelFactory(WordlistUpdateActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocationRepository(WordlistUpdateActivity instance,
      LocationRepository locationRepository) {
    // Writes straight into the field, so the activity's locationRepository must be reachable from
    // this package and not final.
    instance.locationRepository = locationRepository;
  }

  public static void injectPrefsManager(WordlistUpdateActivity instance,
      AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }
}
