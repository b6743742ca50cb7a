/*
 * Sets the view-model factory field of a NavigationMenuActivity. The create method keeps a
 * provider, and injectMembers takes one factory from it and stores it through
 * injectViewModelFactory.
 */
package com.elnevia.android.ui.main.settings.navigation;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NavigationMenuActivity_MembersInjector implements MembersInjector<NavigationMenuActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private NavigationMenuActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NavigationMenuActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new NavigationMenuActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NavigationMenuActivity instance) {
    // The provider is asked again on every call. If its binding is unscoped, injecting the same
    // activity twice can store a different factory object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(NavigationMenuActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
