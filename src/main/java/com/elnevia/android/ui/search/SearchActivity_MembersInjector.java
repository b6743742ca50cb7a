/*
 * Fills the two injected fields of a SearchActivity, its view-model factory and its preferences
 * manager, from Dagger providers. create stores the providers, and injectMembers takes one value
 * from each and passes it to the matching static setter, which writes the field directly.
 */
package com.elnevia.android.ui.search;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private SearchActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new SearchActivity_MembersInjector(viewModelFactoryProvider, prefsManagerProvider);}

  @Override
  public void injectMembers(SearchActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static void injectViewModelFactory(SearchActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPrefsManager(SearchActivity instance, AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }
}
