/*
 * Fills three fields of a W3wDataDownloadFragment: the defaults provider, the preferences manager
 * and the view model factory. create stores one provider per field, and injectMembers resolves
 * each provider and hands the value to a static setter that writes the field directly. The setters
 * are public and static, so a caller holding ready values can skip the providers. Because the
 * fields are assigned from another class, they cannot be private or final.
 */
package com.elnevia.android.ui.wordlistupdate;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class W3wDataDownloadFragment_MembersInjector implements MembersInjector<W3wDataDownloadFragment> {
  private final Provider<DefaultsProvider> defaultsProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  /**
   * The field type uses the nested Factory interface from the lifecycle library's
   * ViewModelProvider, not the Dagger Factory used elsewhere in these files.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private W3wDataDownloadFragment_MembersInjector(Provider<DefaultsProvider> defaultsProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.defaultsProvider = defaultsProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<W3wDataDownloadFragment> create(
      Provider<DefaultsProvider> defaultsProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new W3wDataDownloadFragment_MembersInjector(defaultsProvider, prefsManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(W3wDataDownloadFragment instance) {
    // Fields are set in a fixed order: defaults, then preferences, then the view model factory.
    // Each provider is resolved once per call, just before its field is written.
    injectDefaultsProvider(instance, defaultsProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectDefaultsProvider(W3wDataDownloadFragment instance,
      DefaultsProvider defaultsProvider) {
    instance.defaultsProvider = defaultsProvider;
  }

  public static void injectPrefsManager(W3wDataDownloadFragment instance,
      AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  public static void injectViewModelFactory(W3wDataDownloadFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
