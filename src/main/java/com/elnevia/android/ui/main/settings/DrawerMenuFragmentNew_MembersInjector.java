/*
 * Injects a ViewModelProvider.Factory into the viewModelFactory field of a DrawerMenuFragmentNew.
 * create wraps the provider, and injectMembers resolves it once per call and passes the result to
 * the static setter.
 */
package com.elnevia.android.ui.main.settings;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DrawerMenuFragmentNew_MembersInjector implements MembersInjector<DrawerMenuFragmentNew> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DrawerMenuFragmentNew_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DrawerMenuFragmentNew> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DrawerMenuFragmentNew_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DrawerMenuFragmentNew instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // Direct field write, so viewModelFactory must stay non-private and visible from this package; a
  // null value is stored unchecked.
  public static void injectViewModelFactory(DrawerMenuFragmentNew instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
