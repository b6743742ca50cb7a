/*
 * Fills two fields of a MyListsActivity, the view model factory and the location repository, from
 * providers held since create. injectMembers reads each provider once per call and assigns the
 * values through the two static setters, view model factory first.
 */
package com.elnevia.android.ui.main.locations;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.core.data.repository.LocationRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MyListsActivity_MembersInjector implements MembersInjector<MyListsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private MyListsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public void injectMembers(MyListsActivity instance) {
    // The two assignments are independent of each other. If the first provider throws, the
    // repository field is left as it was.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
  }

  public static MembersInjector<MyListsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new MyListsActivity_MembersInjector(viewModelFactoryProvider, locationRepositoryProvider);
  }

  public static void injectViewModelFactory(MyListsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Like injectViewModelFactory, it writes the field directly and replaces any earlier value, so
   * it can also be called on its own with a repository built by hand.
   */
  public static void injectLocationRepository(MyListsActivity instance,
      LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }
}
