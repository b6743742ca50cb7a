/*
 * Fills the view-model factory field of a ViewSharedListActivity from a Dagger provider. create
 * only wraps the provider, and each injectMembers call takes one factory from it and hands it to
 * the static injectViewModelFactory, which writes the field directly.
 */
package com.elnevia.android.ui.shared;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ViewSharedListActivity_MembersInjector implements MembersInjector<ViewSharedListActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private ViewSharedListActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(ViewSharedListActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<ViewSharedListActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ViewSharedListActivity_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(ViewSharedListActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct assignment from this class needs the activity's field to be non-private, or this line
    // no longer compiles.
    instance.viewModelFactory = viewModelFactory;
  }
}
