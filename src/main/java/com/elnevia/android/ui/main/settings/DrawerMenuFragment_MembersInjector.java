/*
 * Sets the viewModelFactory field on an existing DrawerMenuFragment. injectMembers reads the
 * provider on each call and forwards the factory to injectViewModelFactory. That static method can
 * also be called on its own when a factory is already at hand.
 */
package com.elnevia.android.ui.main.settings;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerMenuFragment_MembersInjector
    implements MembersInjector<DrawerMenuFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DrawerMenuFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DrawerMenuFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DrawerMenuFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DrawerMenuFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DrawerMenuFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A plain field write, so the field must be visible in this package, and the fragment has no
    // factory from here until injection runs.
    instance.viewModelFactory = viewModelFactory;
  }
}
