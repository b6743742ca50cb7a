/*
 * Sets the viewModelFactory field on an already created TopBannerFragment, because the fragment
 * does not receive it through a constructor. injectMembers takes a factory from the provider on
 * each call and passes it to the static injectViewModelFactory. That static method can also be
 * called directly with a ready factory.
 */
package com.elnevia.android.ui.main.banners;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopBannerFragment_MembersInjector implements MembersInjector<TopBannerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TopBannerFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TopBannerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TopBannerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TopBannerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TopBannerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is written directly, so it cannot be private; until this runs, the fragment has no
    // factory from this injector.
    instance.viewModelFactory = viewModelFactory;
  }
}
