/*
 * Sets the viewModelFactory field of a ListRequestFragment from a stored provider. create wraps
 * the provider, and injectMembers reads it once per call and writes the value through
 * injectViewModelFactory.
 */
package com.elnevia.android.ui.main.listRequest;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ListRequestFragment_MembersInjector implements MembersInjector<ListRequestFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private ListRequestFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(ListRequestFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<ListRequestFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ListRequestFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Writes the field directly, so the field must stay visible to this package. Calling it again
   * overwrites any earlier value.
   */
  public static void injectViewModelFactory(ListRequestFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
