/*
 * Sets the view-model factory field of a ShareListActivity. The create method keeps a provider,
 * and injectMembers takes one factory from it and assigns it through injectViewModelFactory.
 */
package com.elnevia.android.ui.main.sharelist;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ShareListActivity_MembersInjector implements MembersInjector<ShareListActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private ShareListActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ShareListActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ShareListActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ShareListActivity instance) {
    // Only one field is filled here. The static helper can also set it directly without this
    // injector object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ShareListActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
