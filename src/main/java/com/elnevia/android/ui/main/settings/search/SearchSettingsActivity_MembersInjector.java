/*
 * Sets the viewModelFactory field of a SearchSettingsActivity for Dagger. Construction only stores
 * the provider; the factory is fetched when injectMembers runs and is written through
 * injectViewModelFactory.
 */
package com.elnevia.android.ui.main.settings.search;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchSettingsActivity_MembersInjector implements MembersInjector<SearchSettingsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SearchSettingsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchSettingsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SearchSettingsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchSettingsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance, for example with a factory built
   * by hand; nothing guards against null.
   */
  public static void injectViewModelFactory(SearchSettingsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
