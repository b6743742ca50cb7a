/*
 * Fills the viewModelFactory field of a ChangeListsActivity from a provider held by this injector;
 * the field stays unset until injectMembers or injectViewModelFactory runs on the instance.
 */
package com.elnevia.android.ui.main.changeLists;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangeListsActivity_MembersInjector implements MembersInjector<ChangeListsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private ChangeListsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChangeListsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ChangeListsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChangeListsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ChangeListsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The direct assignment needs the activity field to be non-private, which works because both
    // classes share this package; making the field private or renaming it breaks injection.
    instance.viewModelFactory = viewModelFactory;
  }
}
